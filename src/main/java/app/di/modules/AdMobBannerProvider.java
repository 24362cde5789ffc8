/*
 * Each get() resolves the config and revenue listener providers afresh and calls the module again,
 * so this class caches no AdMobBanner between calls.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.admob.AdMobRevenueListener;
import banner.AdMobBanner;
import tracking.AdConfig;

/**
 * Factory for AdMobBanner, built from AdConfig and a revenue listener by AdProviderModule.
 */
public final class AdMobBannerProvider implements Factory<AdMobBanner> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdMobRevenueListener> secondProvider;

  public AdMobBannerProvider(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AdMobBanner get() {
    return provideBannerAd(firstProvider.get(), secondProvider.get());
  }

  public static AdMobBannerProvider create(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    return new AdMobBannerProvider(firstProvider, secondProvider);
  }

  public static AdMobBanner provideBannerAd(AdConfig appAd, AdMobRevenueListener callback) {
    // The module result is returned without a null check, unlike AdConfigProvider, so a null from
    // the module reaches consumers unchanged.
    return AdProviderModule.INSTANCE.provideBannerAd(appAd, callback);
  }
}
