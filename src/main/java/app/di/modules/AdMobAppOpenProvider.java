package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.admob.AdMobRevenueListener;
import appopen.AdMobAppOpen;
import tracking.AdConfig;

/**
 * Factory for AdMobAppOpen, built from AdConfig and a revenue listener by AdProviderModule.
 */
public final class AdMobAppOpenProvider implements Factory<AdMobAppOpen> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdMobRevenueListener> secondProvider;

  public AdMobAppOpenProvider(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AdMobAppOpen get() {
    // Arguments resolve left to right, so AdConfig is looked up first. If that lookup throws, the
    // listener provider is never called.
    return provideAppOpenAd(firstProvider.get(), secondProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static AdMobAppOpenProvider create(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    return new AdMobAppOpenProvider(firstProvider, secondProvider);
  }

  public static AdMobAppOpen provideAppOpenAd(AdConfig appAd, AdMobRevenueListener callback) {
    // No null check wraps this call, so the binding may yield whatever AdProviderModule returns,
    // including null.
    return AdProviderModule.INSTANCE.provideAppOpenAd(appAd, callback);
  }
}
