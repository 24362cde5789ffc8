// Stand-in helper (not a class of the Google Mobile Ads SDK, which is not served by the registry):
// what the SDK's full-screen formats (interstitial, rewarded, rewarded interstitial, app open)
// share. A load answers on the main looper (no fill while MobileAds.failLoads is set); a show
// reports shown, impression, the paid event, the reward (rewarded formats) and dismissed, and an
// ad shown before (or any ad while MobileAds.failShows is set, which spends it) fails to show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.rewarded.RewardItem;
import java.util.UUID;

public abstract class StandInFullScreenAd {
  static final String DOMAIN = "com.google.android.gms.ads";
  /** What one impression is worth: 0.0015 USD. */
  static final long IMPRESSION_VALUE_MICROS = 1500;

  private final String adUnitId;
  private final ResponseInfo responseInfo = newResponseInfo();
  private FullScreenContentCallback fullScreenContentCallback;
  private OnPaidEventListener onPaidEventListener;
  private boolean shown;

  protected StandInFullScreenAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  static ResponseInfo newResponseInfo() {
    return new ResponseInfo(UUID.randomUUID().toString(), "com.google.ads.mediation.admob.AdMobAdapter");
  }

  static AdValue impressionValue() {
    return new AdValue(AdValue.PrecisionType.PRECISE, "USD", IMPRESSION_VALUE_MICROS);
  }

  static LoadAdError noFill() {
    return new LoadAdError(3, "No fill.", DOMAIN);
  }

  /** Hands {@code ad} to the callback on the main looper, or fails with no fill. */
  protected static <T extends StandInFullScreenAd> void answerLoad(T ad, AdLoadCallback<T> callback) {
    runOnMain(() -> {
      if (MobileAds.failLoads) {
        callback.onAdFailedToLoad(noFill());
      } else {
        callback.onAdLoaded(ad);
      }
    });
  }

  /**
   * The activity is ignored and the show runs through to dismissal in one main-looper turn; the
   * SDK shows the ad in that activity and dismisses it when the user closes it.
   */
  protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
    runOnMain(() -> {
      FullScreenContentCallback callback = fullScreenContentCallback;
      if (shown || MobileAds.failShows) {
        String message = shown ? "The ad has already been shown." : "The ad failed to show.";
        shown = true;
        if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, message, DOMAIN));
        return;
      }
      shown = true;
      if (callback != null) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
      }
      if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(impressionValue());
      if (rewardListener != null) rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
      if (callback != null) callback.onAdDismissedFullScreenContent();
    });
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public ResponseInfo getResponseInfo() {
    return responseInfo;
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
    this.fullScreenContentCallback = fullScreenContentCallback;
  }

  public OnPaidEventListener getOnPaidEventListener() {
    return onPaidEventListener;
  }

  public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
    this.onPaidEventListener = onPaidEventListener;
  }

  static void runOnMain(Runnable action) {
    new Handler(Looper.getMainLooper()).post(action);
  }
}
