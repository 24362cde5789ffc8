/*
 * Supplies MaxAdapterInitializer, whose only dependency is AnalyticsManager. get() resolves it
 * from the stored provider and newInstance builds a new initializer, while create() just wraps the
 * provider.
 */
package app.repository;

import analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaxAdapterInitializerFactory implements Factory<MaxAdapterInitializer> {
  public final Provider<AnalyticsManager> settingsProvider;

  @Override
  public MaxAdapterInitializer get() {
    // AnalyticsManager is resolved per call, not at construction.
    return newInstance(settingsProvider.get());
  }

  public MaxAdapterInitializerFactory(Provider<AnalyticsManager> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MaxAdapterInitializer newInstance(AnalyticsManager settings) {
    return new MaxAdapterInitializer(settings);
  }

  public static MaxAdapterInitializerFactory create(Provider<AnalyticsManager> settingsProvider) {
    return new MaxAdapterInitializerFactory(settingsProvider);
  }
}
