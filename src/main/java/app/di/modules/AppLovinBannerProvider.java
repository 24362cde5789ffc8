package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.ads.banner.AppLovinBanner;
import app.di.lazy.AdRevenueTracker;
import tracking.AdConfig;

/**
 * Factory for the AppLovinBanner binding, combining AdConfig with AdRevenueTracker. AppLovinMediationProviderFactory
 * later consumes it lazily.
 */
public final class AppLovinBannerProvider implements Factory<AppLovinBanner> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdRevenueTracker> secondProvider;

  public AppLovinBannerProvider(Provider<AdConfig> firstProvider,
      Provider<AdRevenueTracker> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AppLovinBanner get() {
    return provideAppLovinBanner(firstProvider.get(), secondProvider.get());
  }

  public static AppLovinBannerProvider create(Provider<AdConfig> firstProvider,
      Provider<AdRevenueTracker> secondProvider) {
    return new AppLovinBannerProvider(firstProvider, secondProvider);
  }

  public static AppLovinBanner provideAppLovinBanner(AdConfig appAd, AdRevenueTracker revenueTracker) {
    // Not null-checked. A null here would reach AppLovinMediationProvider only when its Lazy is
    // first read.
    return AdProviderModule.INSTANCE.provideAppLovinBanner(appAd, revenueTracker);
  }
}
