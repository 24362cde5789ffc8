package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import rewarded.TapsellRewardedAd;
import tracking.AdConfig;

/**
 * Factory for TapsellRewardedAd, which depends only on AdConfig.
 */
public final class LoggerProvider implements Factory<TapsellRewardedAd> {
  public final Provider<AdConfig> provider;

  public LoggerProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public TapsellRewardedAd get() {
    return provideLogger(provider.get());
  }

  public static LoggerProvider create(Provider<AdConfig> provider) {
    return new LoggerProvider(provider);
  }

  public static TapsellRewardedAd provideLogger(AdConfig appAd) {
    // The result is not null-checked.
    return AdProviderModule.INSTANCE.provideTapsellRewardedAd(appAd);
  }
}
