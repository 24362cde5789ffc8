/*
 * Supplies SharedPrefHelper as a wrapper over a SharedPreferences object resolved on each get().
 * The factory neither chooses nor opens a preferences file; that is left to whatever binding feeds
 * preferencesProvider.
 */
package app.storage;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefHelperFactory implements Factory<SharedPrefHelper> {
  public final Provider<SharedPreferences> preferencesProvider;

  @Override
  public SharedPrefHelper get() {
    return newInstance(preferencesProvider.get());
  }

  public SharedPrefHelperFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Builds a new helper per call.
   */
  public static SharedPrefHelper newInstance(SharedPreferences preferences) {
    return new SharedPrefHelper(preferences);
  }

  public static SharedPrefHelperFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPrefHelperFactory(preferencesProvider);
  }
}
