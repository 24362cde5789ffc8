/*
 * Supplies TapsellRewardedAd: get() resolves AdConfig and passes it to AdProviderModule.INSTANCE
 * through the static provideTapsellRewardedAd, which also serves callers holding an AdConfig
 * directly.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import rewarded.TapsellRewardedAd;
import tracking.AdConfig;

/**
 * Factory for TapsellRewardedAd, which depends only on AdConfig.
 */
public final class TapsellRewardedAdProvider implements Factory<TapsellRewardedAd> {
  public final Provider<AdConfig> adConfigProvider;

  public TapsellRewardedAdProvider(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public TapsellRewardedAd get() {
    return provideTapsellRewardedAd(adConfigProvider.get());
  }

  public static TapsellRewardedAdProvider create(Provider<AdConfig> adConfigProvider) {
    return new TapsellRewardedAdProvider(adConfigProvider);
  }

  /**
   * Whether a fresh ad object comes back on each call is decided by AdProviderModule and any scope
   * on the binding, not here.
   */
  public static TapsellRewardedAd provideTapsellRewardedAd(AdConfig adConfig) {
    return AdProviderModule.INSTANCE.provideTapsellRewardedAd(adConfig);
  }
}
