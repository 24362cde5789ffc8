// Stand-in for the Tapsell Plus SDK's TapsellPlusAdModel (not served by the registry): one ad
// response, by its id, for a zone.
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {
  private final String responseId;
  private final String zoneId;

  public TapsellPlusAdModel(String responseId, String zoneId) {
    this.responseId = responseId;
    this.zoneId = zoneId;
  }

  public String getResponseId() {
    return responseId;
  }

  @Override
  public String toString() {
    return "TapsellPlusAdModel{responseId=" + responseId + ", zoneId=" + zoneId + "}";
  }
}
