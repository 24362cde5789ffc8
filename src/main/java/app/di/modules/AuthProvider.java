package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.ads.banner.Analytics;
import app.di.lazy.AdRevenueTracker;
import tracking.AdConfig;

/**
 * Factory for the Analytics binding, combining AdConfig with AdRevenueTracker. LazyTripleFactory
 * later consumes it lazily.
 */
public final class AuthProvider implements Factory<Analytics> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdRevenueTracker> secondProvider;

  public AuthProvider(Provider<AdConfig> firstProvider,
      Provider<AdRevenueTracker> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Analytics get() {
    return provideAuth(firstProvider.get(), secondProvider.get());
  }

  public static AuthProvider create(Provider<AdConfig> firstProvider,
      Provider<AdRevenueTracker> secondProvider) {
    return new AuthProvider(firstProvider, secondProvider);
  }

  public static Analytics provideAuth(AdConfig appAd, AdRevenueTracker revenueTracker) {
    // Not null-checked. A null here would reach AppLovinMediationProvider only when its Lazy is
    // first read.
    return AdProviderModule.INSTANCE.provideBannerAdLoader(appAd, revenueTracker);
  }
}
