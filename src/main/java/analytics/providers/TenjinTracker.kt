/*
 * Connects the Tenjin SDK through the app's AnalyticsTracker interface. initialize runs under a
 * lock on this instance and connects only once. A blank key leaves the tracker uninitialized so a
 * later call can try again, and repeat calls after success are only logged.
 */
package analytics.providers

import android.content.Context
import analytics.AnalyticsTracker
import app.purchase.PurchaseInfo
import app.storage.LogHelper
import callbacks.InitCallback
import com.tenjin.android.TenjinSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import tracking.TrackerConfig

class TenjinTracker @Inject constructor(
    @ApplicationContext
    private val context: Context
) : AnalyticsTracker {
    companion object {
        const val TAG = "TenjinTracker"
    }

    private var initialized = false
    override val isInitialized get() = initialized

    override val name = "Tenjin"

    override val dependencies = listOf(
        "com.tenjin.android.TenjinSDK"
    )

    override fun initialize(config: TrackerConfig?, doneCallback: InitCallback) {
        // Checking and setting the flag inside the lock means two threads calling initialize at
        // once still connect only once.
        synchronized(this) {
            if (!initialized) {

                // This returns without setting initialized or calling doneCallback, so the caller
                // gets no completion signal for a blank key.
                if (config!!.key.isEmpty()) {
                    LogHelper.logDebug(TAG, "Tracker config is empty!")
                    return
                }

                TenjinSDK.getInstance(context, config.key).connect()
                // The flag is set before the callback, so code in onComplete already sees
                // isInitialized as true.
                initialized = true
                doneCallback.onComplete()
            } else
                LogHelper.logDebug(TAG, "Tracker already initialized.")
        }
    }

    override fun onPurchase(purchaseInfo: PurchaseInfo) {
    }

    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
    }
}
