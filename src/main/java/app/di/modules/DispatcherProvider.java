package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.fullscreen.NetworkInterstitial;
import tracking.AdConfig;

/**
 * Factory for NetworkInterstitial, created by SyveFen from AdConfig.
 */
public final class DispatcherProvider implements Factory<NetworkInterstitial> {
  public final Provider<AdConfig> provider;

  public DispatcherProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public NetworkInterstitial get() {
    return provideDispatcher(provider.get());
  }

  public static DispatcherProvider create(Provider<AdConfig> provider) {
    return new DispatcherProvider(provider);
  }

  public static NetworkInterstitial provideDispatcher(AdConfig appAd) {
    // There is no null check here, unlike the AdConfig and MediationManager bindings.
    return SyveFen.INSTANCE.provideDispatcher(appAd);
  }
}
