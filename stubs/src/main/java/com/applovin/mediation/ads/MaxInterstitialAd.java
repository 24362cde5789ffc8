// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (not served by the registry): loads and
// shows as StandInFullscreenAd describes.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInFullscreenAd {
  /**
   * The activity is ignored here, unlike the SDK, which shows the ad over it.
   */
  public MaxInterstitialAd(String adUnitId, Activity activity) {
    super(adUnitId, MaxAdFormat.INTERSTITIAL);
  }

  public void setListener(MaxAdListener listener) {
    setAdListener(listener);
  }
}
