// Stand-in for the Google Mobile Ads SDK's RewardedAd (not served by the registry): loads and shows
// as StandInFullScreenAd describes, granting the reward during the show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
  private RewardedAd(String adUnitId) {
    super(adUnitId);
  }

  /**
   * The request is ignored here; the SDK loads with it.
   */
  public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
    answerLoad(new RewardedAd(adUnitId), loadCallback);
  }

  public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
    showAd(activity, onUserEarnedRewardListener);
  }
}
