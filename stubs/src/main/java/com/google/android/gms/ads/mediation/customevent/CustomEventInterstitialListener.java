// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener (not served by the
// registry): the events a custom event interstitial reports to AdMob.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
  void onAdLoaded();

  void onAdFailedToLoad(AdError adError);

  void onAdClicked();

  void onAdOpened();

  void onAdClosed();
}
