/*
 * Merges several parallel load attempts for one ad type into a single result sent to the Unity
 * bridge. The first success reports loaded. A failure is reported only when every expected part
 * has failed and none has loaded. configure sets the count and type, and reset clears per-round
 * state but keeps that configuration.
 */
package app.message

import ads.bridge.UnityBridge
import app.storage.LogHelper
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class MessageHandler @Inject constructor() {
    private var expectedCount: Int = 0
    private var loaded = false
    private var adType: String = "Not Set"
    private var loadCounter = AtomicInteger(0)

    init {
        LogHelper.logDebug(TAG, "New Message Handler created")
    }

    fun onPartFailedToLoad() {
        // With expectedCount 3, only the third failure reports, and failures after a success just
        // log. With expectedCount 0 this never fires, because incrementing from 0 gives at least
        // 1.
        if (!loaded && loadCounter.incrementAndGet() == expectedCount) {
            UnityBridge.AdEvents.onAdFailedToLoad(adType)
        } else {
            LogHelper.logDebug(TAG, "failed to load $adType.")
        }
    }

    fun notifyLoaded() {
        if (!loaded) {
            UnityBridge.AdEvents.onAdLoaded(adType)
            loaded = true
        } else
            LogHelper.logDebug(TAG, "Another $adType loaded.")
    }

    fun configure(expectedCount: Int, adType: String) {
        this.expectedCount = expectedCount
        this.adType = adType
    }

    /**
     * The configured count and type are kept, so a new round only needs reset, not configure.
     */
    fun reset() {
        loaded = false
        loadCounter.set(0)
    }

    companion object {
        const val TAG = "MessageHandler"
    }
}
