/*
 * Provides one private SharedPreferences instance for the whole graph, opened through the
 * application context.
 */
package app.di.modules

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object PreferencesModule {

    @Provides
    @Singleton
    fun providePreferences(
        @ApplicationContext context: Context
    ): SharedPreferences {
        // If this file name changes, reads go to a different store, and values saved under the old
        // name are no longer seen.
        return context.getSharedPreferences("Zentetia", android.content.Context.MODE_PRIVATE)
    }
}
