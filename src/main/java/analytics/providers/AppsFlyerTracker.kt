package analytics.providers

import android.content.Context
import analytics.AnalyticsTracker
import app.storage.LogHelper
import callbacks.InitCallback
import com.appsflyer.AppsFlyerLib
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import tracking.TrackerConfig

/**
 * Injected with the application context so the SDK instance never holds onto an activity.
 */
class AppsFlyerTracker @Inject constructor(
    @ApplicationContext
    private val context: Context
) : AnalyticsTracker {
    companion object {
        const val TAG = "AppsFlyerTracker"
    }

    /**
     * Set only after the SDK has started, and never reset.
     */
    private var initialized = false
    override val isInitialized get() = initialized

    override val name = "AppsFlyer"

    /**
     * Fully qualified class names the tracker needs on the classpath.
     */
    override val dependencies = listOf(
        "com.appsflyer.AppsFlyerLib"
    )

    /**
     * Guarded by this instance's lock, so concurrent calls start the SDK at most once; later calls
     * only log.
     */
    override fun initialize(config: TrackerConfig?, doneCallback: InitCallback) {
        synchronized(this) {
            if (!initialized) {

                // A null config throws here, and an empty dev key logs and returns without calling
                // doneCallback or marking the tracker initialized.
                if (config!!.key.isEmpty()) {
                    LogHelper.logDebug(TAG, "Tracker config is empty!")
                    return
                }

                // The null argument registers no conversion listener. init and start use the same
                // application context.
                AppsFlyerLib.getInstance().init(config.key, null, context).start(context)
                // Set only after start() returns. If init or start throws, a later call tries
                // again.
                initialized = true
                // Runs while the lock is held, at most once per tracker.
                doneCallback.onComplete()
            } else
                LogHelper.logDebug(TAG, "Tracker already initialized.")
        }
    }

    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        // Does not check initialized. Events logged before initialize go straight to the SDK.
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
    }
}
