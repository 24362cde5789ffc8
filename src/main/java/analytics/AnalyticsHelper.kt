package analytics

import android.os.Bundle
import app.di.network.RuntimeInfoManager
import app.storage.LogHelper
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.PlanktonUtils
import java.io.Serializable
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import tracking.TrackerConfig

@Singleton
class AnalyticsHelper @Inject constructor(private val runtimeInfoManager: RuntimeInfoManager) {

    companion object {
        const val TAG = "AnalyticsHelper"
        const val FIRST_SESSION_KEY = "plankton_first_session"
        const val FIRST_OPEN_TS_KEY = "plankton_first_open_ts"
    }

    /**
     * Check if all dependency classes can be loaded. Otherwise, log a warning and return false.
     */
    private fun hasTrackerDependencies(provider: AnalyticsTracker): Boolean {
        // Stops at the first missing class, so only that one is logged.
        for (dependency in provider.dependencies) {
            if (!PlanktonUtils.isClassAvailable(dependency)) {
                LogHelper.logWarning(
                    TAG, "Tracker dependency not found. Provider: ${provider.name}, class: $dependency"
                )
                return false
            }
        }
        return true
    }

    fun getTrackerConfig(trackerName: String): TrackerConfig? {
        // The lookup key is the exact tracker name, so case must match the config.
        return runtimeInfoManager.config.trackers[trackerName]
    }

    fun logFirstSessionIfNeeded(firebaseAnalytics: FirebaseAnalytics) {
        // The first session is the player's first app start, so this fires once.
        if (runtimeInfoManager.playerInfo.sessionNumber == 1) {
            logFirstSessionEvent(firebaseAnalytics, runtimeInfoManager.appInfo.gameVersion)
            setFirstOpenTimestamp(firebaseAnalytics)
        }
    }

    /**
     * Convert a map of [String , Serializable] to a bundle
     */
    fun toBundle(params: Map<String, Serializable>): Bundle {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putSerializable(key, value) }
        return bundle
    }

    /**
     * Log first session event in Firebase.
     */
    private fun logFirstSessionEvent(firebaseAnalytics: FirebaseAnalytics, gameVersionCode: Int) {
        // The version is appended to the name, e.g. version 42 gives "plankton_first_session_42".
        val eventName = "${FIRST_SESSION_KEY}_$gameVersionCode"
        LogHelper.logDebug(TAG, "logFirstSessionEvent() called: $eventName")
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Check if tracker provider has a valid config. Otherwise, log a warning and return false.
     */
    private fun hasTrackerConfig(providerName: String): Boolean {
        return if (getTrackerConfig(providerName) == null) {
            LogHelper.logWarning(TAG, "Tracker config not found. Provider: $providerName")
            false
        } else true
    }

    fun setFirstOpenTimestamp(firebaseAnalytics: FirebaseAnalytics) {
        // Epoch milliseconds, stored as a decimal string user property.
        val ts = Calendar.getInstance().time.time
        firebaseAnalytics.setUserProperty(FIRST_OPEN_TS_KEY, ts.toString())
        LogHelper.logDebug(TAG, "Current Timestamp: $ts")
    }

    /**
     * Check if tracker provider is ready, which means dependencies and config are valid. Otherwise,
     * log a warning and return false.
     */
    fun isProviderReady(provider: AnalyticsTracker): Boolean {
        // The config check runs only when dependencies are present, so at most one warning is
        // logged per call.
        return hasTrackerDependencies(provider) && hasTrackerConfig(provider.name)
    }
}
