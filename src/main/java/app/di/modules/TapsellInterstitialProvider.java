package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.interstitial.TapsellInterstitial;
import tracking.AdConfig;

/**
 * Factory for TapsellInterstitial, created by AdProviderModule from AdConfig.
 */
public final class TapsellInterstitialProvider implements Factory<TapsellInterstitial> {
  public final Provider<AdConfig> provider;

  public TapsellInterstitialProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellInterstitial get() {
    return provideTapsellInterstitial(provider.get());
  }

  public static TapsellInterstitialProvider create(Provider<AdConfig> provider) {
    return new TapsellInterstitialProvider(provider);
  }

  public static TapsellInterstitial provideTapsellInterstitial(AdConfig appAd) {
    // There is no null check here, unlike the AdConfig and MediationManager bindings.
    return AdProviderModule.INSTANCE.provideTapsellInterstitial(appAd);
  }
}
