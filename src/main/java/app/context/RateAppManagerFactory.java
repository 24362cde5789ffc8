/*
 * Dagger factory for RateAppManager: each get() resolves a Context from the provider and
 * constructs a new RateAppManager through newInstance, and create() only wraps the provider in a
 * new factory.
 */
package app.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateAppManagerFactory implements Factory<RateAppManager> {

  public final Provider<Context> contextProvider;

  @Override
  public RateAppManager get() {
    return newInstance(contextProvider.get());
  }

  public RateAppManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RateAppManagerFactory create(Provider<Context> contextProvider) {
    return new RateAppManagerFactory(contextProvider);
  }

  public static RateAppManager newInstance(Context context) {
    return new RateAppManager(context);
  }
}
