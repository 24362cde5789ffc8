// Stand-in for the AppLovin MAX SDK's MaxRewardedAd (not served by the registry): one instance per
// ad unit id; loads and shows as StandInFullscreenAd describes, the video starting, completing and
// rewarding one coin during the show.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInFullscreenAd {
  private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

  private MaxRewardedAdListener rewardedListener;

  private MaxRewardedAd(String adUnitId) {
    super(adUnitId, MaxAdFormat.REWARDED);
  }

  public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
    MaxRewardedAd ad = instances.get(adUnitId);
    if (ad == null) {
      ad = new MaxRewardedAd(adUnitId);
      instances.put(adUnitId, ad);
    }
    return ad;
  }

  public void setListener(MaxRewardedAdListener listener) {
    rewardedListener = listener;
    setAdListener(listener);
  }

  @Override
  void onShowing(MaxAd ad) {
    rewardedListener.onRewardedVideoStarted(ad);
    rewardedListener.onRewardedVideoCompleted(ad);
    // Here the label and amount are always the same. The SDK takes them from the ad unit's
    // settings.
    rewardedListener.onUserRewarded(ad, new MaxReward() {
      @Override public String getLabel() { return "coins"; }
      @Override public int getAmount() { return 1; }
    });
  }
}
