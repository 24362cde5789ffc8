package app.di.modules;

import dagger.Module;

/**
 * Aggregates preference-based modules.
 *
 * @see PreferencesProviders
 */
@Module(includes = {
    PreferencesProviders.class
})
public final class PrefsModule {}
