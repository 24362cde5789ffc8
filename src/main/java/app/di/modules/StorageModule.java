package app.di.modules;

import dagger.Module;

/**
 * Aggregates network-related modules.
 *
 * @see NetworkProviders
 */
@Module(includes = {
    NetworkProviders.class
})
public final class StorageModule {}
