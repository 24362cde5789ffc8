/*
 * Dagger factory for AnalyticsHelper, built from a RuntimeInfoManager. Each get() resolves that
 * manager and constructs a new helper. The newInstance parameter named configProvider is the
 * resolved RuntimeInfoManager itself, not a Provider.
 */
package analytics;

import app.di.network.RuntimeInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelperFactory implements Factory<AnalyticsHelper> {

  public final Provider<RuntimeInfoManager> configProvider;

  @Override
  public AnalyticsHelper get() {
    return newInstance(configProvider.get());
  }

  public AnalyticsHelperFactory(Provider<RuntimeInfoManager> configProvider) {
    this.configProvider = configProvider;
  }

  public static AnalyticsHelperFactory create(Provider<RuntimeInfoManager> configProvider) {
    return new AnalyticsHelperFactory(configProvider);
  }

  public static AnalyticsHelper newInstance(RuntimeInfoManager configProvider) {
    return new AnalyticsHelper(configProvider);
  }
}
