package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.banner.TapsellBanner;
import tracking.AdConfig;

/**
 * Factory for TapsellBanner, built by AdProviderModule from AdConfig alone.
 */
public final class HandlerProvider implements Factory<TapsellBanner> {
  public final Provider<AdConfig> provider;

  public HandlerProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellBanner get() {
    return provideHandler(provider.get());
  }

  public static HandlerProvider create(Provider<AdConfig> provider) {
    return new HandlerProvider(provider);
  }

  public static TapsellBanner provideHandler(AdConfig appAd) {
    // The result is returned as is, so null is passed through.
    return AdProviderModule.INSTANCE.provideBannerConfig(appAd);
  }
}
