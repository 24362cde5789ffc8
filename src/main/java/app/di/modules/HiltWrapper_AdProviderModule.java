package app.di.modules;

import dagger.Module;

/**
 * Aggregates ad-related modules.
 *
 * @see AdProviderModule
 */
@Module(includes = {
    AdProviderModule.class
})
public final class HiltWrapper_AdProviderModule {}
