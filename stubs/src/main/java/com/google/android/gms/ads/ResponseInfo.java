// Stand-in for the Google Mobile Ads SDK's ResponseInfo (not served by the registry): the id of one
// ad response and the class name of the mediation adapter that served it.
package com.google.android.gms.ads;

public final class ResponseInfo {
  private final String responseId;
  private final String mediationAdapterClassName;

  public ResponseInfo(String responseId, String mediationAdapterClassName) {
    this.responseId = responseId;
    this.mediationAdapterClassName = mediationAdapterClassName;
  }

  public String getResponseId() {
    return responseId;
  }

  public String getMediationAdapterClassName() {
    return mediationAdapterClassName;
  }

  @Override
  public String toString() {
    return "{ Response ID: " + responseId + ", Mediation Adapter Class Name: " + mediationAdapterClassName + " }";
  }
}
