/*
 * Dagger factory for MediationManager, which AdProviderModule builds from a
 * MediationProviderFactory and the AdConfig. Both dependencies are resolved again on every get().
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ads.MediationManager;
import ads.MediationProviderFactory;
import tracking.AdConfig;

public final class MediationManagerProvider implements Factory<MediationManager> {
  public final Provider<MediationProviderFactory> firstProvider;

  public final Provider<AdConfig> secondProvider;

  public MediationManagerProvider(Provider<MediationProviderFactory> firstProvider,
      Provider<AdConfig> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public MediationManager get() {
    // The factory is resolved before the config, matching provideMediationManager's parameter order.
    return provideMediationManager(firstProvider.get(), secondProvider.get());
  }

  public static MediationManagerProvider create(Provider<MediationProviderFactory> firstProvider,
      Provider<AdConfig> secondProvider) {
    return new MediationManagerProvider(firstProvider, secondProvider);
  }

  public static MediationManager provideMediationManager(MediationProviderFactory factory, AdConfig appAd) {
    // checkNotNullFromProvides throws when the module yields null, so consumers of this binding
    // always receive a non-null MediationManager.
    return Preconditions.checkNotNullFromProvides(AdProviderModule.INSTANCE.provideMediationManager(factory, appAd));
  }
}
