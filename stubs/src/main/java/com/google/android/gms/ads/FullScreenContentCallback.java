// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served by the registry):
// full-screen ad events, each a no-op until overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdClicked() {}

  public void onAdDismissedFullScreenContent() {}

  public void onAdFailedToShowFullScreenContent(AdError adError) {}

  public void onAdImpression() {}

  public void onAdShowedFullScreenContent() {}
}
