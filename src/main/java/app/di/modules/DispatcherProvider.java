package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.interstitial.TapsellInterstitial;
import tracking.AdConfig;

/**
 * Factory for TapsellInterstitial, created by AdProviderModule from AdConfig.
 */
public final class DispatcherProvider implements Factory<TapsellInterstitial> {
  public final Provider<AdConfig> provider;

  public DispatcherProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellInterstitial get() {
    return provideDispatcher(provider.get());
  }

  public static DispatcherProvider create(Provider<AdConfig> provider) {
    return new DispatcherProvider(provider);
  }

  public static TapsellInterstitial provideDispatcher(AdConfig appAd) {
    // There is no null check here, unlike the AdConfig and MediationManager bindings.
    return AdProviderModule.INSTANCE.provideAdViewConfig(appAd);
  }
}
