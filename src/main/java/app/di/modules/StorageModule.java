package app.di.modules;

import dagger.Module;

/**
 * Aggregates network-related modules.
 *
 * @see NetworkModule2
 */
@Module(includes = {
    NetworkModule2.class
})
public final class StorageModule {}
