package app.playservices;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.zentetia.plankton.playservices.SavingService;

import javax.inject.Provider;

/**
 * Injects the AnalyticsManager into a SavingService by writing straight to its field.
 */
public final class SavingServiceMembersInjector implements MembersInjector<SavingService> {

  public final Provider<AnalyticsManager> cacheProvider;

  @Override
  public void injectMembers(SavingService analytics) {
    // cacheProvider.get() is called on each injection; whether that returns a shared instance
    // depends on the provider's binding.
    injectCache(analytics, cacheProvider.get());
  }

  public SavingServiceMembersInjector(Provider<AnalyticsManager> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<SavingService> create(Provider<AnalyticsManager> cacheProvider) {
    return new SavingServiceMembersInjector(cacheProvider);
  }

  /**
   * Writes the field directly, so planktonAnalytics must be accessible from this package.
   */
  public static void injectCache(SavingService instance, AnalyticsManager cache) {
    instance.planktonAnalytics = cache;
  }
}
