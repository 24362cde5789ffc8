/*
 * Builds a MediationProviderFactory from four mediation provider bindings, each handed over as a
 * lazy handle so no provider is created until the factory first asks for it. create stores the
 * four Providers. Each get call wraps every Provider with DoubleCheck.lazy and passes the results
 * to newInstance, which only calls the constructor.
 */
package ads;

import app.admob.AdMobMediationProvider;
import app.core.IronSourceMediationProvider;
import app.di.lazy.AppLovinMediationProvider;
import app.managers.TapsellMediationProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediationProviderFactoryFactory implements Factory<MediationProviderFactory> {
  public final Provider<AdMobMediationProvider> serviceProvider;

  public final Provider<TapsellMediationProvider> storeProvider;

  public final Provider<IronSourceMediationProvider> cacheProvider;

  public final Provider<AppLovinMediationProvider> clientProvider;

  @Override
  public MediationProviderFactory get() {
    // New Lazy wrappers are made on every get call, so each Lazy keeps its first instance only for
    // the one MediationProviderFactory it goes to; two get calls give two factories whose handles
    // may each resolve their own provider instance.
    return newInstance(DoubleCheck.lazy(serviceProvider), DoubleCheck.lazy(storeProvider), DoubleCheck.lazy(cacheProvider), DoubleCheck.lazy(clientProvider));
  }

  public MediationProviderFactoryFactory(Provider<AdMobMediationProvider> serviceProvider,
      Provider<TapsellMediationProvider> storeProvider, Provider<IronSourceMediationProvider> cacheProvider,
      Provider<AppLovinMediationProvider> clientProvider) {
    this.serviceProvider = serviceProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Takes Lazy values directly, so a caller that already holds Lazy handles can build the factory
   * without the Provider wrapping done in get.
   */
  public static MediationProviderFactory newInstance(Lazy<AdMobMediationProvider> service,
      Lazy<TapsellMediationProvider> store, Lazy<IronSourceMediationProvider> cache,
      Lazy<AppLovinMediationProvider> client) {
    return new MediationProviderFactory(service, store, cache, client);
  }

  public static MediationProviderFactoryFactory create(Provider<AdMobMediationProvider> serviceProvider,
      Provider<TapsellMediationProvider> storeProvider, Provider<IronSourceMediationProvider> cacheProvider,
      Provider<AppLovinMediationProvider> clientProvider) {
    return new MediationProviderFactoryFactory(serviceProvider, storeProvider, cacheProvider, clientProvider);
  }
}
