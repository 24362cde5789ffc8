// Stand-in for the AppLovin MAX SDK's MaxAdView (not served by the registry): a banner view that
// loads on the main looper (no fill while AppLovinSdk.failLoads is set) and, once loaded, reports
// its display and revenue; a destroyed view reports nothing more.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
  private final String adUnitId;
  private final Map<String, String> extraParameters = new HashMap<>();
  private MaxAdViewAdListener listener;
  private MaxAdRevenueListener revenueListener;
  private boolean destroyed;

  public MaxAdView(String adUnitId, Context context) {
    super(context);
    this.adUnitId = adUnitId;
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    this.revenueListener = revenueListener;
  }

  public void setExtraParameter(String key, String value) {
    extraParameters.put(key, value);
  }

  /**
   * This stub loads only once. The SDK's banner also refreshes itself on a timer, which this stub
   * never does.
   */
  public void loadAd() {
    StandInFullscreenAd.runOnMain(() -> {
      if (destroyed || listener == null) return;
      if (AppLovinSdk.failLoads) {
        listener.onAdLoadFailed(adUnitId, new StandInFullscreenAd.Error(204, "No Fill"));
        return;
      }
      MaxAd ad = new StandInFullscreenAd.Ad(adUnitId, MaxAdFormat.BANNER);
      listener.onAdLoaded(ad);
      // The display follows once the loaded banner has had its turn to be placed on screen.
      StandInFullscreenAd.runOnMain(() -> {
        if (destroyed) return;
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
      });
    });
  }

  public void destroy() {
    destroyed = true;
    removeAllViews();
  }
}
