// Stand-in for the Tapsell Plus SDK's TapsellPlusErrorModel (not served by the registry): why a show
// failed.
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {
  private final String responseId;
  private final String errorMessage;

  public TapsellPlusErrorModel(String responseId, String errorMessage) {
    this.responseId = responseId;
    this.errorMessage = errorMessage;
  }

  @Override
  public String toString() {
    return "TapsellPlusErrorModel{responseId=" + responseId + ", errorMessage=" + errorMessage + "}";
  }
}
