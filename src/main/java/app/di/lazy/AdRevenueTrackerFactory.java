/*
 * Dagger factory for AdRevenueTracker: each get() resolves an AnalyticsManager from the held
 * provider and constructs a new tracker around it through newInstance; create() only wraps the
 * provider.
 */
package app.di.lazy;

import dagger.internal.Factory;

import javax.inject.Provider;

import analytics.AnalyticsManager;

public final class AdRevenueTrackerFactory implements Factory<AdRevenueTracker> {
  public final Provider<AnalyticsManager> provider;

  public AdRevenueTrackerFactory(Provider<AnalyticsManager> provider) {
    this.provider = provider;
  }

  @Override
  public AdRevenueTracker get() {
    return newInstance(provider.get());
  }

  public static AdRevenueTrackerFactory create(Provider<AnalyticsManager> provider) {
    return new AdRevenueTrackerFactory(provider);
  }

  public static AdRevenueTracker newInstance(AnalyticsManager param) {
    return new AdRevenueTracker(param);
  }
}
