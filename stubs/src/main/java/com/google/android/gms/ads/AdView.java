// Stand-in for the Google Mobile Ads SDK's AdView (not served by the registry): a banner view that
// loads on the main looper (no fill while MobileAds.failLoads is set) and, once loaded, reports its
// impression and paid event; a destroyed view reports nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize;
  private AdListener adListener;
  private OnPaidEventListener onPaidEventListener;
  private ResponseInfo responseInfo;
  private boolean destroyed;

  public AdView(Context context) {
    super(context);
  }

  /**
   * Unset ad unit id or ad size is not checked here; the SDK throws IllegalStateException for
   * either.
   */
  public void loadAd(AdRequest adRequest) {
    StandInFullScreenAd.runOnMain(() -> {
      if (destroyed) return;
      if (MobileAds.failLoads) {
        responseInfo = null;
        if (adListener != null) adListener.onAdFailedToLoad(StandInFullScreenAd.noFill());
        return;
      }
      responseInfo = StandInFullScreenAd.newResponseInfo();
      if (adListener != null) adListener.onAdLoaded();
      // The impression follows once the loaded banner has had its turn to be placed on screen.
      StandInFullScreenAd.runOnMain(() -> {
        if (destroyed) return;
        if (adListener != null) adListener.onAdImpression();
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(StandInFullScreenAd.impressionValue());
      });
    });
  }

  public void destroy() {
    destroyed = true;
    removeAllViews();
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public OnPaidEventListener getOnPaidEventListener() {
    return onPaidEventListener;
  }

  public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
    this.onPaidEventListener = onPaidEventListener;
  }

  public ResponseInfo getResponseInfo() {
    return responseInfo;
  }
}
