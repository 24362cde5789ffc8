/*
 * Builds GdprConsentManager from NetworkManager and RuntimeInfoManager. The constructor stores
 * both providers, get() resolves them in that order, and newInstance calls the GdprConsentManager
 * constructor.
 */
package app.pairs;

import app.di.network.NetworkManager;
import app.di.network.RuntimeInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdprConsentManagerFactory implements Factory<GdprConsentManager> {

  public final Provider<NetworkManager> firstProvider;

  public final Provider<RuntimeInfoManager> secondProvider;

  @Override
  public GdprConsentManager get() {
    // Both are resolved eagerly, so obtaining GdprConsentManager also brings up NetworkManager
    // through its provider, with whatever that requires.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public GdprConsentManagerFactory(Provider<NetworkManager> firstProvider, Provider<RuntimeInfoManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static GdprConsentManagerFactory create(Provider<NetworkManager> firstProvider, Provider<RuntimeInfoManager> secondProvider) {
    return new GdprConsentManagerFactory(firstProvider, secondProvider);
  }

  public static GdprConsentManager newInstance(NetworkManager networkManager, RuntimeInfoManager configProvider) {
    return new GdprConsentManager(networkManager, configProvider);
  }
}
