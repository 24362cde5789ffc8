package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.banner.TapsellBanner;
import tracking.AdConfig;

/**
 * Factory for TapsellBanner, built by AdProviderModule from AdConfig alone.
 */
public final class TapsellBannerProvider implements Factory<TapsellBanner> {
  public final Provider<AdConfig> provider;

  public TapsellBannerProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellBanner get() {
    return provideTapsellBanner(provider.get());
  }

  public static TapsellBannerProvider create(Provider<AdConfig> provider) {
    return new TapsellBannerProvider(provider);
  }

  public static TapsellBanner provideTapsellBanner(AdConfig appAd) {
    // The result is returned as is, so null is passed through.
    return AdProviderModule.INSTANCE.provideTapsellBanner(appAd);
  }
}
