// Stand-in helper (not a class of the AppLovin MAX SDK, which is not served by the registry): what
// MaxInterstitialAd and MaxRewardedAd share. loadAd answers on the main looper (no fill while
// AppLovinSdk.failLoads is set); showAd of a ready ad reports displayed, the revenue, the reward
// (rewarded) and hidden, and of an ad that is not ready (or any ad while AppLovinSdk.failShows is
// set, which spends it) reports a display failure.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public abstract class StandInFullscreenAd {
  private final String adUnitId;
  private final MaxAdFormat format;
  private MaxAdListener listener;
  private MaxAdRevenueListener revenueListener;
  private MaxAd loadedAd;
  private boolean destroyed;

  StandInFullscreenAd(String adUnitId, MaxAdFormat format) {
    this.adUnitId = adUnitId;
    this.format = format;
  }

  void setAdListener(MaxAdListener listener) {
    this.listener = listener;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    this.revenueListener = revenueListener;
  }

  public boolean isReady() {
    return loadedAd != null;
  }

  public void loadAd() {
    runOnMain(() -> {
      if (destroyed || listener == null) return;
      if (AppLovinSdk.failLoads) {
        listener.onAdLoadFailed(adUnitId, new Error(204, "No Fill"));
      } else {
        loadedAd = new Ad(adUnitId, format);
        listener.onAdLoaded(loadedAd);
      }
    });
  }

  public void showAd() {
    runOnMain(() -> {
      if (destroyed || listener == null) return;
      MaxAd ad = loadedAd;
      if (ad != null && AppLovinSdk.failShows) {
        loadedAd = null;
        listener.onAdDisplayFailed(ad, new Error(-23, "Failed to display ad"));
        return;
      }
      if (ad == null) {
        listener.onAdDisplayFailed(new Ad(adUnitId, format), new Error(-24, "Ad is not ready"));
        return;
      }
      loadedAd = null;
      // Displayed, revenue, reward and hidden all run in one main-looper turn here. In the SDK,
      // hidden waits until the user closes the ad.
      listener.onAdDisplayed(ad);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
      onShowing(ad);
      listener.onAdHidden(ad);
    });
  }

  /** Between displayed and hidden: what the format adds to a show. */
  void onShowing(MaxAd ad) {}

  public void destroy() {
    destroyed = true;
    loadedAd = null;
  }

  /** One ad served by the stand-in's own network, worth 0.0015 USD. */
  static final class Ad implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    Ad(String adUnitId, MaxAdFormat format) {
      this.adUnitId = adUnitId;
      this.format = format;
    }

    @Override public MaxAdFormat getFormat() { return format; }
    @Override public String getAdUnitId() { return adUnitId; }
    @Override public String getNetworkName() { return "AppLovin"; }
    @Override public String getPlacement() { return null; }
    @Override public double getRevenue() { return 0.0015; }
    @Override public String getRevenuePrecision() { return "exact"; }

    @Override
    public String toString() {
      return "MaxAd{format=" + format.getDisplayName() + ", adUnitId=" + adUnitId + ", network=AppLovin}";
    }
  }

  static final class Error implements MaxError {
    private final int code;
    private final String message;

    Error(int code, String message) {
      this.code = code;
      this.message = message;
    }

    @Override public int getCode() { return code; }
    @Override public String getMessage() { return message; }

    @Override
    public String toString() {
      return "MaxError{code=" + code + ", message=" + message + "}";
    }
  }

  static void runOnMain(Runnable action) {
    new Handler(Looper.getMainLooper()).post(action);
  }
}
