// Stand-in for the AppLovin MAX SDK's MaxAdFormat (not served by the registry): the formats the
// project uses, and the adaptive banner size for the screen width.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
  public static final MaxAdFormat BANNER = new MaxAdFormat("Banner");
  public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial");
  public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

  private final String displayName;

  private MaxAdFormat(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  /** Full screen width in dp; height 15% of it, kept between 50 and 90 dp. */
  public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    int widthDp = Math.round(metrics.widthPixels / metrics.density);
    return new AppLovinSdkUtils.Size(widthDp, Math.max(50, Math.min(90, Math.round(widthDp * 0.15f))));
  }

  @Override
  public String toString() {
    return "MaxAdFormat{" + displayName + "}";
  }
}
