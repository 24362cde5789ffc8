// Stand-in for the Google Mobile Ads SDK's AppOpenAd (not served by the registry): loads and shows
// as StandInFullScreenAd describes.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class AppOpenAd extends StandInFullScreenAd {
  public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

  private AppOpenAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * Orientation and request are ignored here; the SDK loads with both.
   */
  public static void load(
      Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback loadCallback) {
    answerLoad(new AppOpenAd(adUnitId), loadCallback);
  }

  public void show(Activity activity) {
    showAd(activity, null);
  }

  public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
