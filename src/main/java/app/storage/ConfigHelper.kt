/*
 * Loads the app-wide Config once, when the singleton is first built. It parses a raw JSON resource
 * with the shared Gson instance and stops construction if that config has no ad section. getConfig
 * then returns that same parsed object to every caller.
 */
package app.storage

import android.content.Context
import app.storage.LogHelper.logDebug
import dagger.hilt.android.qualifiers.ApplicationContext
import errors.AppException
import javax.inject.Inject
import javax.inject.Singleton
import tracking.Config

@Singleton
class ConfigHelper @Inject constructor(@ApplicationContext context: Context) {
    private val config: Config

    companion object {
        private const val TAG = "ConfigHelper"
    }

    init {
        // A failure in the resource lookup, opening or parsing, including a missing resource,
        // surfaces as AppException, so construction fails instead of leaving config unset.
        config = try {
            val resourceId =
                context.resources.getIdentifier(
                    "plankton_config",
                    "raw",
                    context.packageName
                )
            val inputStream = context.resources.openRawResource(resourceId)
            inputStream.bufferedReader().use { reader ->
                GsonHelper.getGson().fromJson(reader, Config::class.java)
            }
        } catch (ex: Exception) {
            throw AppException("Failed to read plankton_config.json")
        }

        if (config.adConfig == null) throw AppException("Ad config is null")

        logDebug(TAG, "Plankton config: $config", true)
    }

    fun getConfig(): Config {
        return config
    }
}
