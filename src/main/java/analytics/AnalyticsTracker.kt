package analytics

import app.purchase.PurchaseInfo
import callbacks.InitCallback
import java.io.Serializable
import javax.inject.Singleton
import tracking.AdResult
import tracking.TrackerConfig

/**
 * The annotation on an interface does not make implementations singletons; each implementation is
 * scoped on its own.
 */
@Singleton
interface AnalyticsTracker {

    /**
     * Get tracker provider name. This is the name that the tracker will be used in the code to send
     * events to this provider.
     */
    val name: String

    /**
     * Get tracker initialization state.
     */
    val isInitialized: Boolean

    /**
     * Initialize the tracker with the given configuration.
     * @param config the configuration for the tracker or null if no config found
     * @param doneCallback called once the tracker is initialized
     */
    fun initialize(config: TrackerConfig?, doneCallback: InitCallback)

    /**
     * Send any event to the tracker.
     * @param eventName the name of the event
     * @param params the parameters of the event
     */
    fun logEvent(eventName: String, params: Map<String, Serializable>)

    /**
     * Set user properties in the tracker.
     * */
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
    fun setUserProperty(key: String, value: String) {}

    /**
     * Adds available ad statuses. eg. if ad is available or not in preload
     */
    fun onAdAvailable(adType: String, placement: String, isLoaded: Boolean) {}


    /**
     * Called to check if ad started or closed.
     */
    fun onAdStarted(adType: String, placement: String, isStarted: Boolean) {}


    /**
     * Adds watched ad statuses.
     */
    fun onAdWatched(adType: String, placement: String, result: AdResult) {}

    /**
     * Called after the purchase flow has succeeded.
     */
    fun onPurchase(purchaseInfo: PurchaseInfo) {}

    /**
     * Fully qualified class names that must be loadable before the tracker is added; an empty list
     * always passes.
     */
    val dependencies: List<String>
}
