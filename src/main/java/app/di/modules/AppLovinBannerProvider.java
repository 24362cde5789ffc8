/*
 * Every get() resolves AdConfig and AdRevenueTracker and asks AdProviderModule for the banner, so
 * any reuse of one AppLovinBanner comes from the Lazy wrapping or scoping around this factory, not
 * from here.
 */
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
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdRevenueTracker> adRevenueTrackerProvider;

  public AppLovinBannerProvider(Provider<AdConfig> adConfigProvider,
      Provider<AdRevenueTracker> adRevenueTrackerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.adRevenueTrackerProvider = adRevenueTrackerProvider;
  }

  @Override
  public AppLovinBanner get() {
    // Config first, then tracker, matching provideAppLovinBanner's parameters.
    return provideAppLovinBanner(adConfigProvider.get(), adRevenueTrackerProvider.get());
  }

  public static AppLovinBannerProvider create(Provider<AdConfig> adConfigProvider,
      Provider<AdRevenueTracker> adRevenueTrackerProvider) {
    return new AppLovinBannerProvider(adConfigProvider, adRevenueTrackerProvider);
  }

  public static AppLovinBanner provideAppLovinBanner(AdConfig adConfig, AdRevenueTracker adRevenueTracker) {
    // AppLovinBanner's constructor takes a unit id string and the tracker, so the unit id the
    // banner loads is whatever string the module passes.
    return AdProviderModule.INSTANCE.provideAppLovinBanner(adConfig, adRevenueTracker);
  }
}
