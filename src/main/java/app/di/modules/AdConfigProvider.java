/*
 * Dagger factory for AdConfig, which it obtains from AdProviderModule using a RuntimeInfoManager
 * resolved on each get() call.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.network.RuntimeInfoManager;
import tracking.AdConfig;

public final class AdConfigProvider implements Factory<AdConfig> {
  public final Provider<RuntimeInfoManager> provider;

  public AdConfigProvider(Provider<RuntimeInfoManager> provider) {
    this.provider = provider;
  }

  @Override
  public AdConfig get() {
    return provideAdConfig(provider.get());
  }

  public static AdConfigProvider create(Provider<RuntimeInfoManager> provider) {
    return new AdConfigProvider(provider);
  }

  public static AdConfig provideAdConfig(RuntimeInfoManager runtime) {
    // checkNotNullFromProvides throws if the module returns null, so this binding never hands out
    // a null AdConfig.
    return Preconditions.checkNotNullFromProvides(AdProviderModule.INSTANCE.provideAdConfig(runtime));
  }
}
