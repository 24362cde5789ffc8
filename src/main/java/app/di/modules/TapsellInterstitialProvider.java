/*
 * Supplies TapsellInterstitial by resolving AdConfig and delegating construction to
 * AdProviderModule.INSTANCE. The instance method get() and the static provideTapsellInterstitial
 * reach the module through the same call.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.interstitial.TapsellInterstitial;
import tracking.AdConfig;

/**
 * Factory for TapsellInterstitial, created by AdProviderModule from AdConfig.
 */
public final class TapsellInterstitialProvider implements Factory<TapsellInterstitial> {
  public final Provider<AdConfig> adConfigProvider;

  public TapsellInterstitialProvider(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public TapsellInterstitial get() {
    // The constructor only stores the provider, so the factory can be built before any AdConfig
    // exists; AdConfig is first needed here.
    return provideTapsellInterstitial(adConfigProvider.get());
  }

  public static TapsellInterstitialProvider create(Provider<AdConfig> adConfigProvider) {
    return new TapsellInterstitialProvider(adConfigProvider);
  }

  public static TapsellInterstitial provideTapsellInterstitial(AdConfig adConfig) {
    return AdProviderModule.INSTANCE.provideTapsellInterstitial(adConfig);
  }
}
