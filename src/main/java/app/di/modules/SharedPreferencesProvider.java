/*
 * Supplies SharedPreferences to Dagger: get fetches a Context from its provider and passes it to
 * PreferencesModule's providePreferences. The create method and the static method offer the same
 * path without going through an existing instance.
 */
package app.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SharedPreferences, delegating to the PreferencesModule module.
 */
public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  public SharedPreferencesProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesProvider create(Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // If providePreferences returns null, checkNotNullFromProvides throws rather than handing null
    // to the graph.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.providePreferences(context));
  }
}
