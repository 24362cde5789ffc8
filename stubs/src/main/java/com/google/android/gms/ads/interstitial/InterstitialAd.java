// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by the registry): loads and
// shows as StandInFullScreenAd describes.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
  private InterstitialAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * The request is ignored here; the SDK loads with it.
   */
  public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
    answerLoad(new InterstitialAd(adUnitId), loadCallback);
  }

  public void show(Activity activity) {
    showAd(activity, null);
  }
}
