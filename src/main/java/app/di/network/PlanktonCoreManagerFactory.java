/*
 * Assembles PlanktonCoreManager out of eight services; PlanktonInitProvider takes this object from
 * the graph at startup. create() passes the providers to the constructor, which stores them in the
 * fields in parameter order. get() resolves them, and newInstance calls the PlanktonCoreManager
 * constructor with the results. No provider is wrapped in Lazy, so every dependency below
 * PlanktonCoreManager, Billing and GdprConsentManager included, is resolved before
 * PlanktonCoreManager itself is built.
 */
package app.di.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import analytics.AnalyticsManager;
import app.ad.PlanktonAdAspect;
import app.pairs.GdprConsentManager;
import app.purchase.Billing;

/**
 * Factory for PlanktonCoreManager with eight dependencies. Provider order must match the constructor's
 * parameter order exactly.
 */
public final class PlanktonCoreManagerFactory implements Factory<PlanktonCoreManager> {
  /**
   * RuntimeInfoManager also feeds NetworkManager and GdprConsentManager through their own
   * factories; whether all of them receive one instance depends on how the supplied providers are
   * scoped.
   */
  public final Provider<RuntimeInfoManager> firstProvider;

  public final Provider<AnalyticsManager> secondProvider;

  public final Provider<NetworkManager> thirdProvider;

  public final Provider<GdprConsentManager> fourthProvider;

  public final Provider<PlanktonAdAspect> fifthProvider;

  public final Provider<LocalLogManager> sixthProvider;

  public final Provider<InstallTrackerManager> seventhProvider;

  /**
   * Billing is only constructed on this path; its store connection starts later, when
   * Billing.initialize() runs.
   */
  public final Provider<Billing> eighthProvider;

  public PlanktonCoreManagerFactory(Provider<RuntimeInfoManager> firstProvider,
      Provider<AnalyticsManager> secondProvider, Provider<NetworkManager> thirdProvider,
      Provider<GdprConsentManager> fourthProvider, Provider<PlanktonAdAspect> fifthProvider,
      Provider<LocalLogManager> sixthProvider, Provider<InstallTrackerManager> seventhProvider,
      Provider<Billing> eighthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
  }

  @Override
  public PlanktonCoreManager get() {
    // All eight providers are resolved eagerly, left to right, on every call, so building
    // PlanktonCoreManager also builds NetworkManager, InstallTrackerManager and the rest.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), sixthProvider.get(), seventhProvider.get(), eighthProvider.get());
  }

  public static PlanktonCoreManagerFactory create(Provider<RuntimeInfoManager> firstProvider,
      Provider<AnalyticsManager> secondProvider, Provider<NetworkManager> thirdProvider,
      Provider<GdprConsentManager> fourthProvider, Provider<PlanktonAdAspect> fifthProvider,
      Provider<LocalLogManager> sixthProvider, Provider<InstallTrackerManager> seventhProvider,
      Provider<Billing> eighthProvider) {
    return new PlanktonCoreManagerFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider);
  }

  /**
   * Argument order must match PlanktonCoreManager's constructor; several parameters would catch a swap
   * only where their types differ.
   */
  public static PlanktonCoreManager newInstance(RuntimeInfoManager first, AnalyticsManager second,
      NetworkManager third, GdprConsentManager fourth, PlanktonAdAspect fifth,
      LocalLogManager sixth, InstallTrackerManager seventh, Billing eighth) {
    // Each call builds a new PlanktonCoreManager; a single shared instance has to come from a
    // scope on the binding.
    return new PlanktonCoreManager(first, second, third, fourth, fifth, sixth, seventh, eighth);
  }
}
