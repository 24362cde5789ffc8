package app.di.modules;

import dagger.Module;

/**
 * Aggregates ad-related modules.
 *
 * @see SyveFen
 */
@Module(includes = {
    SyveFen.class
})
public final class NetworkModule {}
