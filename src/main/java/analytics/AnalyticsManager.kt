package analytics

import analytics.providers.AppMetricaAnalytics
import analytics.providers.AppsFlyerTracker
import analytics.providers.FirebaseAnalyticsProvider
import analytics.providers.TenjinTracker
import app.purchase.PurchaseInfo
import app.storage.GsonHelper
import app.storage.LogHelper
import callbacks.InitCallback
import dagger.Lazy
import defaults.DefaultParams
import io.zentetia.plankton.PlanktonUtils
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import tracking.AdResult

@Singleton
class AnalyticsManager @Inject constructor(
    private val firebaseAnalytics: Lazy<FirebaseAnalyticsProvider>,
    private val analyticsHelper: AnalyticsHelper,
    private val appMetricaAnalytics: Lazy<AppMetricaAnalytics>,
    private val tenjinAnalytics: Lazy<TenjinTracker>,
    private val appsFlyerAnalytics: Lazy<AppsFlyerTracker>
) {

    companion object {
        const val TAG = "PlanktonAnalytics"
    }

    private var defaultParams: DefaultParams? = null
    private val trackers = mutableMapOf<String, AnalyticsTracker>()

    /**
     * Firebase is registered eagerly, without the readiness check; the other trackers are added in
     * onInitializeDone.
     */
    init {
        val firebaseTracker = firebaseAnalytics.get()
        // Keys are lowercased, and logEvent lowercases the provider names it is given.
        trackers[firebaseTracker.name.lowercase()] = firebaseTracker
    }

    private fun addTracker(tracker: AnalyticsTracker) {
        if (!analyticsHelper.isProviderReady(tracker)) {
            LogHelper.logWarning(TAG, "Failed to add tracker. Provider: ${tracker.name}")
            return
        }

        // Config may be null only if readiness changes between the check and this lookup;
        // initialize accepts null.
        val config = analyticsHelper.getTrackerConfig(tracker.name)

        try {
            tracker.initialize(config, object : InitCallback {
                override fun onComplete() {
                    // The tracker is registered only once it reports initialization; a tracker
                    // whose callback never fires receives no events.
                    trackers[tracker.name.lowercase()] = tracker
                    LogHelper.logDebug(TAG, "Added tracker [${tracker.name}] with config $config")

                }
            })
        } catch (error: Exception) {
            // Catches only synchronous throws from initialize; failures reported later are not
            // handled here.
            LogHelper.logError(TAG, "Could not add tracker: ${tracker.name}", error)
        }
    }

    private fun setDefaultParams(paramsJson: String): Boolean {
        // Every logged event's params are parsed as defaults; a payload with a version field
        // replaces the stored defaults.
        val params = GsonHelper.fromJson(paramsJson, DefaultParams::class.java)

        if (params.version != null) {
            defaultParams = params
            LogHelper.logDebug(TAG, "Default parameters updated: $defaultParams")
            return true
        }

        LogHelper.logDebug(TAG, "No default parameters found")
        return false
    }

    private fun buildParams(
        paramsJson: String, appendDefaults: Boolean
    ): Map<String, Serializable> {
        var params = GsonHelper.fromJsonMap<String, Serializable>(paramsJson)
        if (appendDefaults && defaultParams != null) {
            // Defaults win on key clashes because the right-hand map of + overrides the left.
            params = params + defaultParams!!.toMap()
        }
        return params
    }

    /**
     *  Convert whole Double values to Int, for example 5.0 to 5
     */
    private fun Map<String, Serializable>.convertWholeNumbers(): Map<String, Serializable> {
        // Copy first, so the caller's map is not changed and replacing values while iterating is
        // allowed.
        val convertedParams = this.toMutableMap()

        convertedParams.forEach { (key, value) ->
            if (value is Double && value % 1 == 0.0) convertedParams[key] = value.toInt()
        }

        return convertedParams
    }

    /***
     * Send ad_started event to active trackers
     * @param adType ad type
     * @param placement ad placement
     * @param isStarted whether ad started.
     */
    fun adsStarted(adType: String, placement: String, isStarted: Boolean) {
        trackers.values.forEach { tracker ->
            tracker.onAdStarted(adType, placement, isStarted)
        }
    }

    /***
     * Send ad_available event to active trackers
     * @param adType ad type
     * @param placement ad placement
     * @param isLoaded whether ad was available.
     */
    fun adsAvailable(adType: String, placement: String, isLoaded: Boolean) {
        trackers.values.forEach { tracker ->
            tracker.onAdAvailable(adType, placement, isLoaded)
        }
    }

    /***
     * Send ad_watched event to active trackers
     * @param adType ad type
     * @param placement ad placement
     * @param result the result of the ad
     */
    fun adsWatch(adType: String, placement: String, result: AdResult) {
        trackers.values.forEach { tracker ->
            tracker.onAdWatched(adType, placement, result)
        }
    }

    /***
     * Log custom events to active trackers
     * @param provider comma separated list of providers that receive the event
     * @param eventName event name
     * @param params event parameters as JSON
     * @param internal if true default parameters are appended to this event
     */
    @JvmOverloads
    fun logEvent(provider: String, eventName: String, params: String, internal: Boolean = false) {
        // A payload carrying defaults also gets them appended, even when not internal.
        val appendDefaults = setDefaultParams(params) || internal

        // The params are rebuilt for each provider; names are matched in lower case, as the
        // trackers are registered, and names not registered are skipped silently.
        PlanktonUtils.splitAndTrim(provider, ',').forEach { providerName ->
            buildParams(params, appendDefaults)
                .convertWholeNumbers()
                .also {
                    trackers[providerName.lowercase()]?.logEvent(eventName, it)
                }
        }
    }

    fun paymentSucceed(purchaseInfo: PurchaseInfo) {
        trackers.values.forEach { tracker -> tracker.onPurchase(purchaseInfo) }
    }

    /**
     * Set user properties in all trackers.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
    fun setUserProperty(key: String, value: String) {
        trackers.values.forEach { tracker -> tracker.setUserProperty(key, value) }
    }

    /** Adds the remaining trackers once initialization is done */
    fun onInitializeDone() {
        // Order matters only for registration; each tracker is checked and initialized on its own.
        addTracker(appMetricaAnalytics.get())
        addTracker(tenjinAnalytics.get())
        addTracker(appsFlyerAnalytics.get())
    }
}
