// Stand-in for the Tapsell Plus SDK's TapsellPlusBannerType (not served by the registry): standard
// banner sizes in dp.
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
  /**
   * Only one size, unlike Tapsell Plus, which defines several.
   */
  BANNER_320x50(320, 50);

  private final int width;
  private final int height;

  TapsellPlusBannerType(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
