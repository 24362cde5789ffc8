/*
 * Produces LocalLogManager from a PlanktonRemoteConfig and a RuntimeInfoManager. The constructor
 * keeps the two providers, get() resolves them in that order, and newInstance calls the
 * LocalLogManager constructor, so each get() on this factory yields a new LocalLogManager.
 */
package app.di.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import analytics.PlanktonRemoteConfig;

/**
 * Factory for LocalLogManager, built from PlanktonRemoteConfig and RuntimeInfoManager. It resolves both
 * eagerly on each get().
 */
public final class LocalLogManagerFactory implements Factory<LocalLogManager> {
  public final Provider<PlanktonRemoteConfig> firstProvider;

  public final Provider<RuntimeInfoManager> secondProvider;

  public LocalLogManagerFactory(Provider<PlanktonRemoteConfig> firstProvider,
      Provider<RuntimeInfoManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public LocalLogManager get() {
    // The remote config is resolved before RuntimeInfoManager, so any work its provider does
    // happens first.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static LocalLogManagerFactory create(Provider<PlanktonRemoteConfig> firstProvider,
      Provider<RuntimeInfoManager> secondProvider) {
    return new LocalLogManagerFactory(firstProvider, secondProvider);
  }

  public static LocalLogManager newInstance(PlanktonRemoteConfig first, RuntimeInfoManager second) {
    return new LocalLogManager(first, second);
  }
}
