/*
 * Sets the planktonAnalytics field of a SavingService from an AnalyticsManager provider.
 * injectMembers takes one value from the provider and passes it to the static setter. Other code
 * can also call that setter directly with a value it already holds.
 */
package app.playservices;

import analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.zentetia.plankton.playservices.SavingService;

import javax.inject.Provider;

public final class SavingServiceMembersInjector implements MembersInjector<SavingService> {

  public final Provider<AnalyticsManager> planktonAnalyticsProvider;

  @Override
  public void injectMembers(SavingService instance) {
    // planktonAnalyticsProvider.get() is called on each injection; whether that returns a shared instance
    // depends on the provider's binding.
    injectPlanktonAnalytics(instance, planktonAnalyticsProvider.get());
  }

  public SavingServiceMembersInjector(Provider<AnalyticsManager> planktonAnalyticsProvider) {
    this.planktonAnalyticsProvider = planktonAnalyticsProvider;
  }

  /**
   * Same result as the constructor, but typed as a MembersInjector.
   */
  public static MembersInjector<SavingService> create(Provider<AnalyticsManager> planktonAnalyticsProvider) {
    return new SavingServiceMembersInjector(planktonAnalyticsProvider);
  }

  /**
   * Writes the field directly from another package, so SavingService must keep it public.
   */
  public static void injectPlanktonAnalytics(SavingService instance, AnalyticsManager planktonAnalytics) {
    instance.planktonAnalytics = planktonAnalytics;
  }
}
