package app.di.modules;

import dagger.Module;

/**
 * Aggregates preference-based modules.
 *
 * @see PreferencesModule
 */
@Module(includes = {
    PreferencesModule.class
})
public final class HiltWrapper_PreferencesModule {}
