// Stand-in for the Google Mobile Ads SDK's InitializationCompleteCallback (not served by the
// registry): what an adapter tells AdMob once it is set up.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
  void onInitializationSucceeded();
}
