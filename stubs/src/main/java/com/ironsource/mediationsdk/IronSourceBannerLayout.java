// Stand-in for the IronSource mediation SDK's IronSourceBannerLayout (not served by the registry):
// a banner view of its size that loads on the main looper (no fill while IronSource.failLoads is
// set); a destroyed layout loads nothing more.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
  private final ISBannerSize size;
  private BannerListener bannerListener;
  private boolean destroyed;

  public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
    super(activity);
    this.size = size;
    float density = activity.getResources().getDisplayMetrics().density;
    setLayoutParams(new LayoutParams(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
  }

  public void setBannerListener(BannerListener bannerListener) {
    this.bannerListener = bannerListener;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  void load() {
    IronSource.runOnMain(() -> {
      if (destroyed || bannerListener == null) return;
      if (IronSource.failLoads) {
        bannerListener.onBannerAdLoadFailed(new IronSourceError(606, "Banner load failed: no fill"));
      } else {
        bannerListener.onBannerAdLoaded();
      }
    });
  }

  void destroy() {
    destroyed = true;
    removeAllViews();
  }
}
