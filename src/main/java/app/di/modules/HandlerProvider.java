package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.banner.NetworkBanner;
import tracking.AdConfig;

/**
 * Factory for NetworkBanner, built by SyveFen from AdConfig alone.
 */
public final class HandlerProvider implements Factory<NetworkBanner> {
  public final Provider<AdConfig> provider;

  public HandlerProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public NetworkBanner get() {
    return provideHandler(provider.get());
  }

  public static HandlerProvider create(Provider<AdConfig> provider) {
    return new HandlerProvider(provider);
  }

  public static NetworkBanner provideHandler(AdConfig appAd) {
    // The result is returned as is, so null is passed through.
    return SyveFen.INSTANCE.provideHandler(appAd);
  }
}
