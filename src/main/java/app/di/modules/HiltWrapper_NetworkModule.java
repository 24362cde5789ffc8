package app.di.modules;

import dagger.Module;

/**
 * Aggregates network-related modules.
 *
 * @see NetworkModule
 */
@Module(includes = {
    NetworkModule.class
})
public final class HiltWrapper_NetworkModule {}
