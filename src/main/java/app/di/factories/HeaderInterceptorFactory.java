/*
 * Dagger factory for HeaderInterceptor, which needs a RuntimeInfoManager and a TimeManager. The
 * providers are held, not their values, so nothing is resolved until get() runs.
 */
package app.di.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.network.RuntimeInfoManager;
import app.di.network.TimeManager;

public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  public final Provider<RuntimeInfoManager> firstProvider;

  public final Provider<TimeManager> secondProvider;

  public HeaderInterceptorFactory(Provider<RuntimeInfoManager> firstProvider,
      Provider<TimeManager> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Both providers are read on every call, RuntimeInfoManager first, and each call builds a new
    // interceptor.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static HeaderInterceptorFactory create(Provider<RuntimeInfoManager> firstProvider,
      Provider<TimeManager> secondProvider) {
    return new HeaderInterceptorFactory(firstProvider, secondProvider);
  }

  public static HeaderInterceptor newInstance(RuntimeInfoManager first, TimeManager second) {
    return new HeaderInterceptor(first, second);
  }
}
