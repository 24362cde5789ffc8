/*
 * Dagger factory for MediationManager. get() asks each provider for a value on every call and
 * passes both to newInstance, so each call constructs a new manager; create() only pairs the two
 * providers and resolves nothing.
 */
package ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import tracking.AdConfig;

public final class MediationManagerFactory implements Factory<MediationManager> {
  public final Provider<MediationProviderFactory> componentProvider;

  public final Provider<AdConfig> dependencyProvider;

  @Override
  public MediationManager get() {
    // Argument order follows the constructor: the MediationProviderFactory first, the AdConfig
    // second.
    return newInstance(componentProvider.get(), dependencyProvider.get());
  }

  public MediationManagerFactory(Provider<MediationProviderFactory> componentProvider,
      Provider<AdConfig> dependencyProvider) {
    this.componentProvider = componentProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static MediationManager newInstance(MediationProviderFactory component,
      AdConfig dependency) {
    return new MediationManager(component, dependency);
  }

  public static MediationManagerFactory create(Provider<MediationProviderFactory> componentProvider,
      Provider<AdConfig> dependencyProvider) {
    return new MediationManagerFactory(componentProvider, dependencyProvider);
  }
}
