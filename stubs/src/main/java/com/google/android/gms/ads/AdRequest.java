// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by the registry): the callers
// only build an empty request.
package com.google.android.gms.ads;

public class AdRequest {
  private AdRequest() {}

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
