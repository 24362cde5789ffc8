package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.logging.AdLogger;
import tracking.AdConfig;

/**
 * Factory for AdLogger, which depends only on AdConfig.
 */
public final class LoggerProvider implements Factory<AdLogger> {
  public final Provider<AdConfig> provider;

  public LoggerProvider(Provider<AdConfig> provider) {
    this.provider = provider;
  }

  @Override
  public AdLogger get() {
    return provideLogger(provider.get());
  }

  public static LoggerProvider create(Provider<AdConfig> provider) {
    return new LoggerProvider(provider);
  }

  public static AdLogger provideLogger(AdConfig appAd) {
    // The result is not null-checked.
    return SyveFen.INSTANCE.provideLogger(appAd);
  }
}
