/*
 * Dagger factory that assembles an AnalyticsManager from one helper and four tracker integrations.
 * get() resolves the AnalyticsHelper right away but wraps the Firebase, AppMetrica, Tenjin and
 * AppsFlyer providers in DoubleCheck.lazy, so those trackers are built only when the manager first
 * asks for them. Each get() call makes new Lazy wrappers and a new manager.
 */
package analytics;

import analytics.providers.AppMetricaAnalytics;
import analytics.providers.AppsFlyerTracker;
import analytics.providers.FirebaseAnalyticsProvider;
import analytics.providers.TenjinTracker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Factory<AnalyticsManager> {

  /**
   * The numbered names follow constructor position: first is Firebase, second the helper, third
   * AppMetrica, fourth Tenjin, fifth AppsFlyer.
   */
  public final Provider<FirebaseAnalyticsProvider> firstProvider;

  public final Provider<AnalyticsHelper> secondProvider;

  public final Provider<AppMetricaAnalytics> thirdProvider;

  public final Provider<TenjinTracker> fourthProvider;

  public final Provider<AppsFlyerTracker> fifthProvider;

  @Override
  public AnalyticsManager get() {
    // Each DoubleCheck.lazy wrapper calls its provider at most once, on its first get(), and
    // returns that same instance afterwards. Wrappers are not shared between managers, so two
    // managers may each build their own tracker unless the provider itself is scoped.
    return newInstance(
        DoubleCheck.lazy(firstProvider),
        secondProvider.get(),
        DoubleCheck.lazy(thirdProvider),
        DoubleCheck.lazy(fourthProvider),
        DoubleCheck.lazy(fifthProvider));
  }

  public AnalyticsManagerFactory(
      Provider<FirebaseAnalyticsProvider> firstProvider,
      Provider<AnalyticsHelper> secondProvider,
      Provider<AppMetricaAnalytics> thirdProvider,
      Provider<TenjinTracker> fourthProvider,
      Provider<AppsFlyerTracker> fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static AnalyticsManagerFactory create(
      Provider<FirebaseAnalyticsProvider> firstProvider,
      Provider<AnalyticsHelper> secondProvider,
      Provider<AppMetricaAnalytics> thirdProvider,
      Provider<TenjinTracker> fourthProvider,
      Provider<AppsFlyerTracker> fifthProvider) {
    return new AnalyticsManagerFactory(
        firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  public static AnalyticsManager newInstance(
      Lazy<FirebaseAnalyticsProvider> firebaseAnalytics,
      AnalyticsHelper helper,
      Lazy<AppMetricaAnalytics> metricaAnalytics,
      Lazy<TenjinTracker> tenjinTracker,
      Lazy<AppsFlyerTracker> appsFlyerTracker) {
    return new AnalyticsManager(firebaseAnalytics, helper, metricaAnalytics, tenjinTracker, appsFlyerTracker);
  }
}
