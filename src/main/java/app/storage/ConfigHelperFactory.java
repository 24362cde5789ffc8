/*
 * Supplies ConfigHelper, built from a Context alone. The stored Context provider is queried on
 * each get(), and newInstance wraps the result in a new ConfigHelper; create() and the constructor
 * only keep the provider.
 */
package app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigHelperFactory implements Factory<ConfigHelper> {
  public final Provider<Context> contextProvider;

  @Override
  public ConfigHelper get() {
    return newInstance(contextProvider.get());
  }

  public ConfigHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ConfigHelper newInstance(Context context) {
    return new ConfigHelper(context);
  }

  public static ConfigHelperFactory create(Provider<Context> contextProvider) {
    return new ConfigHelperFactory(contextProvider);
  }
}
