package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.admob.AdMobRevenueListener;
import banner.AdMobBanner;
import tracking.AdConfig;

/**
 * Factory for AdMobBanner, built from AdConfig and a revenue listener by AdProviderModule.
 */
public final class RepositoryProvider implements Factory<AdMobBanner> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdMobRevenueListener> secondProvider;

  public RepositoryProvider(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AdMobBanner get() {
    return provideRepository(firstProvider.get(), secondProvider.get());
  }

  public static RepositoryProvider create(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    return new RepositoryProvider(firstProvider, secondProvider);
  }

  public static AdMobBanner provideRepository(AdConfig appAd, AdMobRevenueListener callback) {
    // Unlike the AdConfig binding, the result is not checked for null here.
    return AdProviderModule.INSTANCE.provideBannerAd(appAd, callback);
  }
}
