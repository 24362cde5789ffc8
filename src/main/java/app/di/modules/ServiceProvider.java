package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.di.network.RuntimeInfoManager;
import tracking.AdConfig;

/**
 * Factory for AdConfig, derived from RuntimeInfoManager. Most ad bindings below depend on it.
 */
public final class ServiceProvider implements Factory<AdConfig> {
  public final Provider<RuntimeInfoManager> provider;

  public ServiceProvider(Provider<RuntimeInfoManager> provider) {
    this.provider = provider;
  }

  @Override
  public AdConfig get() {
    return provideService(provider.get());
  }

  public static ServiceProvider create(Provider<RuntimeInfoManager> provider) {
    return new ServiceProvider(provider);
  }

  public static AdConfig provideService(RuntimeInfoManager runtime) {
    // The non-null check means every ad factory that receives AdConfig can rely on it being
    // present.
    return Preconditions.checkNotNullFromProvides(AdProviderModule.INSTANCE.provideAdConfig(runtime));
  }
}
