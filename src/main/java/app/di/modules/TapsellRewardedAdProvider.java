package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import rewarded.TapsellRewardedAd;
import tracking.AdConfig;

/**
 * Factory for TapsellRewardedAd, which depends only on AdConfig.
 */
public final class TapsellRewardedAdProvider implements Factory<TapsellRewardedAd> {
  public final Provider<AdConfig> provider;

  public TapsellRewardedAdProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellRewardedAd get() {
    return provideTapsellRewardedAd(provider.get());
  }

  public static TapsellRewardedAdProvider create(Provider<AdConfig> provider) {
    return new TapsellRewardedAdProvider(provider);
  }

  public static TapsellRewardedAd provideTapsellRewardedAd(AdConfig appAd) {
    // The result is not null-checked.
    return AdProviderModule.INSTANCE.provideTapsellRewardedAd(appAd);
  }
}
