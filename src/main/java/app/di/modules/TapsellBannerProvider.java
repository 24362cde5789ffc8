/*
 * Supplies TapsellBanner to the graph by passing AdConfig to AdProviderModule.INSTANCE. get() and
 * the static provideTapsellBanner share that one path; the static method serves callers that
 * already hold an AdConfig.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.banner.TapsellBanner;
import tracking.AdConfig;

/**
 * Factory for TapsellBanner, built by AdProviderModule from AdConfig alone.
 */
public final class TapsellBannerProvider implements Factory<TapsellBanner> {
  public final Provider<AdConfig> adConfigProvider;

  public TapsellBannerProvider(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public TapsellBanner get() {
    // AdConfig is resolved here at call time, not when the factory is built.
    return provideTapsellBanner(adConfigProvider.get());
  }

  public static TapsellBannerProvider create(Provider<AdConfig> adConfigProvider) {
    return new TapsellBannerProvider(adConfigProvider);
  }

  public static TapsellBanner provideTapsellBanner(AdConfig adConfig) {
    return AdProviderModule.INSTANCE.provideTapsellBanner(adConfig);
  }
}
