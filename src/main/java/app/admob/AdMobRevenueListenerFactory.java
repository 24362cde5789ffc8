/*
 * Dagger factory for AdMobRevenueListener; the field named settingsProvider supplies its one
 * dependency, an AnalyticsManager. Each get() resolves that manager and builds a new listener
 * through newInstance, while create() only wraps the provider.
 */
package app.admob;

import analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdMobRevenueListenerFactory implements Factory<AdMobRevenueListener> {
  public final Provider<AnalyticsManager> settingsProvider;

  @Override
  public AdMobRevenueListener get() {
    return newInstance(settingsProvider.get());
  }

  public AdMobRevenueListenerFactory(Provider<AnalyticsManager> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static AdMobRevenueListener newInstance(AnalyticsManager settings) {
    return new AdMobRevenueListener(settings);
  }

  public static AdMobRevenueListenerFactory create(Provider<AnalyticsManager> settingsProvider) {
    return new AdMobRevenueListenerFactory(settingsProvider);
  }
}
