// Stand-in for the IronSource mediation SDK's IronSource (not served by the registry). Every answer
// comes on the main looper. init with REWARDED_VIDEO starts loading a rewarded video, which reloads
// after each show; interstitials load on request; banners load into their layout. failLoads makes
// every load fail; a show of nothing loaded reports a show failure.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Runs every ad flow with no network and no ad on screen. The app key and activity are ignored,
 * and each show sends its whole callback sequence in one main-looper post. IronSource, by
 * contrast, displays a real ad and calls back as the user watches it.
 */
public class IronSource {
  public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

  /** Set only by tests: every rewarded video, interstitial and banner load fails with no fill. */
  public static boolean failLoads;

  private static final Set<AD_UNIT> initializedAdUnits = EnumSet.noneOf(AD_UNIT.class);
  private static RewardedVideoListener rewardedVideoListener;
  private static InterstitialListener interstitialListener;
  private static boolean rewardedVideoAvailable;
  private static boolean interstitialReady;

  public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    initializedAdUnits.addAll(Arrays.asList(adUnits));
    if (initializedAdUnits.contains(AD_UNIT.REWARDED_VIDEO)) loadRewardedVideo();
  }

  static IronSourceError noFill() {
    return new IronSourceError(509, "No ads to show");
  }

  // ---- Rewarded video ----

  public static void setRewardedVideoListener(RewardedVideoListener listener) {
    rewardedVideoListener = listener;
  }

  private static void loadRewardedVideo() {
    runOnMain(() -> {
      rewardedVideoAvailable = !failLoads;
      if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
    });
  }

  public static boolean isRewardedVideoAvailable() {
    return rewardedVideoAvailable;
  }

  public static void showRewardedVideo(String placementName) {
    runOnMain(() -> {
      RewardedVideoListener listener = rewardedVideoListener;
      if (listener == null) return;
      if (!rewardedVideoAvailable) {
        listener.onRewardedVideoAdShowFailed(noFill());
        return;
      }
      rewardedVideoAvailable = false;
      listener.onRewardedVideoAvailabilityChanged(false);
      listener.onRewardedVideoAdOpened();
      listener.onRewardedVideoAdStarted();
      listener.onRewardedVideoAdEnded();
      // The reward here is always one "coins" for every placement. IronSource instead takes a
      // placement's reward from the settings made for it in its dashboard.
      listener.onRewardedVideoAdRewarded(new Placement(placementName, "coins", 1));
      listener.onRewardedVideoAdClosed();
      loadRewardedVideo();
    });
  }

  // ---- Interstitial ----

  public static void setInterstitialListener(InterstitialListener listener) {
    interstitialListener = listener;
  }

  public static void loadInterstitial() {
    runOnMain(() -> {
      interstitialReady = !failLoads;
      if (interstitialListener == null) return;
      if (interstitialReady) {
        interstitialListener.onInterstitialAdReady();
      } else {
        interstitialListener.onInterstitialAdLoadFailed(noFill());
      }
    });
  }

  public static boolean isInterstitialReady() {
    return interstitialReady;
  }

  public static void showInterstitial(String placementName) {
    runOnMain(() -> {
      InterstitialListener listener = interstitialListener;
      if (listener == null) return;
      if (!interstitialReady) {
        listener.onInterstitialAdShowFailed(noFill());
        return;
      }
      interstitialReady = false;
      listener.onInterstitialAdOpened();
      listener.onInterstitialAdShowSucceeded();
      listener.onInterstitialAdClosed();
    });
  }

  // ---- Banner ----

  public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
    return new IronSourceBannerLayout(activity, size);
  }

  public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
    banner.load();
  }

  public static void destroyBanner(IronSourceBannerLayout banner) {
    banner.destroy();
  }

  static void runOnMain(Runnable action) {
    new Handler(Looper.getMainLooper()).post(action);
  }
}
