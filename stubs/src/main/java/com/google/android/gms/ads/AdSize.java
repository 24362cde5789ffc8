// Stand-in for the Google Mobile Ads SDK's AdSize (not served by the registry): a banner size in
// dp, with the anchored adaptive size worked out from the width.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * This stub has no width or height getters, unlike the SDK's AdSize.
 */
public class AdSize {
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** Height is 15% of the width, kept between 50 and 90 dp, e.g. 392 dp wide gives 59 dp. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
  }

  @Override
  public String toString() {
    return width + "x" + height + "_as";
  }
}
