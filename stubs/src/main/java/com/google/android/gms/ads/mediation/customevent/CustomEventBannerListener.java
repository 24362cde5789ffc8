// Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener (not served by the registry):
// the events a custom event banner reports to AdMob.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;
import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
  void onAdLoaded(View view);

  void onAdFailedToLoad(AdError adError);

  void onAdClicked();

  void onAdOpened();

  void onAdClosed();
}
