package analytics

import ads.bridge.AdEventNames
import ads.bridge.UnityBridge
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import app.storage.LogHelper
import callbacks.InitCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Fetches Firebase Remote Config; after each fetch it calls the registered callbacks and tells
 * Unity (OnRemoteConfigFetched with the values as JSON, or OnRemoteConfigFetchFailed).
 */
@Singleton
class PlanktonRemoteConfig @Inject constructor() {

    companion object {
        const val TAG = "PlanktonRemoteConfig"

        /**
         * Seconds an unforced fetch reuses the values fetched last instead of asking the server.
         */
        private const val MINIMUM_FETCH_INTERVAL = 3600L
    }

    /**
     * Copy-on-write lets the fetch listener iterate while another thread registers. A callback
     * added during that iteration is not called for the fetch in progress.
     */
    private val callbacks = CopyOnWriteArrayList<InitCallback>()

    /**
     * Resolved on first use, so building this class needs no Firebase classes.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL)
                    .build()
            )
        }
    }

    /**
     * The callback stays registered and is called after every fetch, successful or not.
     */
    fun registerForRemoteConfig(callback: InitCallback) {
        // No duplicate check: adding the same callback twice calls it twice per fetch.
        callbacks.add(callback)
    }

    @RequiresDependency(
        type = DependencyType.Firebase,
        methodName = AdEventNames.ON_REMOTE_CONFIG_FETCH_FAILED
    )
    /**
     * task here is the activate() task when the fetch succeeds. A fetch that succeeds but fails to
     * activate still takes the failure branch.
     */
    fun fetchRemoteConfig(force: Boolean) {
        LogHelper.logDebug(TAG, "fetchRemoteConfig() called. force: $force")
        // A forced fetch ignores the minimum interval, so the values come from the server.
        val fetchTask = if (force) remoteConfig.fetch(0) else remoteConfig.fetch()
        // activate() runs only after a successful fetch; a failed fetch skips it and passes the
        // failure through to the listener.
        fetchTask.onSuccessTask { remoteConfig.activate() }
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Every value is sent as a string, e.g. {"cap":"10","on":"true"}. Numbers and
                    // booleans arrive untyped.
                    val values = JSONObject(remoteConfig.all.mapValues { it.value.asString() }).toString()
                    LogHelper.logDebug(TAG, "Remote config fetched: $values")
                    UnityBridge.RemoteConfigEvents.onFetched(values)
                } else {
                    LogHelper.logError(TAG, "Remote config fetch failed", task.exception)
                    UnityBridge.RemoteConfigEvents.onFetchFailed()
                }
                // After a failed fetch the callbacks read the values activated before.
                callbacks.forEach { it.onComplete() }
            }
    }

    /**
     * The activated value for key, or defaultValue when the key has none.
     */
    @RequiresDependency(type = DependencyType.Firebase)
    fun getRemoteConfigValue(key: String, defaultValue: String): String {
        // Returns activated values only. A value fetched but not yet activated is not seen, and
        // the first call here also creates the Firebase instance.
        return remoteConfig.all[key]?.asString() ?: defaultValue
    }
}
