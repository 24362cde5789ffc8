/*
 * Builds InstallTrackerManager with its three dependencies handed over as Dagger Lazy handles
 * instead of resolved objects, so constructing the tracker resolves none of NetworkManager,
 * AnalyticsManager or SharedPrefHelper. create() stores the providers, get() wraps them, and
 * newInstance constructs the tracker for callers that supply their own Lazy values.
 */
package app.di.network;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import analytics.AnalyticsManager;
import app.storage.SharedPrefHelper;

public final class InstallTrackerManagerFactory implements Factory<InstallTrackerManager> {
  public final Provider<NetworkManager> firstProvider;

  public final Provider<AnalyticsManager> secondProvider;

  public final Provider<SharedPrefHelper> thirdProvider;

  public InstallTrackerManagerFactory(Provider<NetworkManager> firstProvider,
      Provider<AnalyticsManager> secondProvider, Provider<SharedPrefHelper> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public InstallTrackerManager get() {
    // DoubleCheck.lazy defers each provider's get() to the first Lazy.get() and caches that
    // result. A new wrapper is made per call, so two trackers built here do not share a cache.
    return newInstance(DoubleCheck.lazy(firstProvider), DoubleCheck.lazy(secondProvider), DoubleCheck.lazy(thirdProvider));
  }

  public static InstallTrackerManagerFactory create(Provider<NetworkManager> firstProvider,
      Provider<AnalyticsManager> secondProvider, Provider<SharedPrefHelper> thirdProvider) {
    return new InstallTrackerManagerFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static InstallTrackerManager newInstance(Lazy<NetworkManager> first,
      Lazy<AnalyticsManager> second, Lazy<SharedPrefHelper> third) {
    return new InstallTrackerManager(first, second, third);
  }
}
