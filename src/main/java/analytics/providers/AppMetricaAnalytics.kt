/*
 * Reports analytics events to AppMetrica through a singleton tracker. initialize activates the SDK
 * once, under a lock. It uses the key from the supplied config, the app version and an optional
 * profile ID, and turns on activity auto-tracking when an Application can be reached. It then
 * reports completion and requests the AppMetrica device ID, which is stored in RuntimeInfoManager.
 * Every event, including purchases and the three ad events, goes through logEvent, which reports
 * it and flushes the buffer at once.
 */
package analytics.providers

import android.app.Application
import android.content.Context
import analytics.AnalyticsTracker
import app.di.network.RuntimeInfoManager
import app.purchase.PurchaseInfo
import app.storage.LogHelper.logDebug
import app.storage.LogHelper.logError
import callbacks.InitCallback
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.PlanktonUtils
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton
import tracking.AdResult
import tracking.TrackerConfig

@Singleton
class AppMetricaAnalytics @Inject constructor(@ApplicationContext private val context: Context,
                                              private val runtimeInfoManager: RuntimeInfoManager) :
    AnalyticsTracker {

    companion object {
        private const val TAG = "AppMetricaAnalytics"
        private const val SESSION_TIMEOUT = 300
        private const val REVENUE_AUTO_TRACKING = false

        private const val VIDEO_ADS_AVAILABLE_EVENT = "video_ads_available"
        private const val VIDEO_ADS_STARTED_EVENT = "video_ads_started"
        private const val VIDEO_ADS_WATCH_EVENT = "video_ads_watch"

        private const val AD_TYPE_KEY = "ad_type"
        private const val PLACEMENT_KEY = "placement"
        private const val RESULT_KEY = "result"
        private const val CONNECTION_KEY = "connection"
    }

    private val PROVIDER_NAME = "Yandex"
    /**
     * Fully qualified SDK class names, exposed through dependencies.
     */
    private val REQUIRED_CLASSES: List<String> = listOf(
        "com.yandex.metrica.YandexMetricaConfig",
        "com.yandex.metrica.YandexMetrica"
    )

    override val name: String
        get() = PROVIDER_NAME

    override val dependencies: List<String>
        get() = REQUIRED_CLASSES

    /**
     * Set only at the end of initialize, inside the lock; isInitialized reads it without the lock.
     */
    private var _isInitialized = false

    override val isInitialized: Boolean
        get() = _isInitialized

    override fun initialize(config: TrackerConfig?, doneCallback: InitCallback) {
        // The lock on this instance makes concurrent initialize calls run one at a time, so the
        // SDK is activated once. A repeat call returns early and never invokes its doneCallback.
        synchronized(this) {
            if (_isInitialized) {
                logDebug(TAG, "Tracker already initialized.")
                return
            }

            logDebug(TAG, "Is New Player: ${isNewPlayer()}")
            // config must be non-null or !! throws before anything is activated. A player whose
            // type is 1 gets handleFirstActivationAsUpdate(false); any other type has its first
            // activation treated as an update.
            val configBuilder =
                YandexMetricaConfig.newConfigBuilder(config!!.key).withLogs().withRevenueAutoTrackingEnabled(
                    REVENUE_AUTO_TRACKING
                ).withSessionTimeout(SESSION_TIMEOUT).withLocationTracking(false)
                    .handleFirstActivationAsUpdate(isNewPlayer() == false)
            val appMetricaConfig =
                configBuilder.withAppVersion(runtimeInfoManager.getAppInfo().appVersion).build()
            YandexMetrica.activate(context, appMetricaConfig)
            val profileId = runtimeInfoManager.getDeviceInfo().profileId
            // Only a non-null, non-empty profileId is sent.
            if (profileId.isNullOrEmpty().not()) {
                logDebug(TAG, "profileId: $profileId")
                YandexMetrica.setUserProfileID(profileId)
            }
            // Auto-tracking needs an Application. A context that is not one falls back to its
            // applicationContext, and nothing is enabled if that is not an Application either.
            when (context) {
                is Application -> YandexMetrica.enableActivityAutoTracking(context)
                is Context -> {
                    val appContext = context.applicationContext
                    if (appContext is Application) {
                        YandexMetrica.enableActivityAutoTracking(appContext)
                    }
                }
            }
            // The flag is set and the callback fires before the device ID request, so callers do
            // not wait for the ID.
            _isInitialized = true
            doneCallback.onComplete()
            requestDeviceId()
        }
    }

    override fun onPurchase(purchaseInfo: PurchaseInfo) {
        logEvent("payment_succeed", purchaseInfo.toMap())
    }

    private fun isNewPlayer(): Boolean = runtimeInfoManager.getPlayerInfo().playerType == 1

    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        logDebug(TAG, "logEvent called. event: $eventName, params: $params")
        YandexMetrica.reportEvent(eventName, params)
        // Flushing after every event sends it right away instead of leaving it in the SDK buffer.
        YandexMetrica.sendEventsBuffer()
    }

    override fun onAdWatched(adType: String, placement: String, result: AdResult) {
        // Ad type and result name are lowercased, so an adType of "Rewarded" is sent as
        // "rewarded". placement passes unchanged, and the connection flag comes from the current
        // runtime state.
        logEvent(
            VIDEO_ADS_WATCH_EVENT, mapOf(
                AD_TYPE_KEY to adType.lowercase(),
                PLACEMENT_KEY to placement,
                RESULT_KEY to result.name.lowercase(),
                CONNECTION_KEY to runtimeInfoManager.state.toBoolean()
            )
        )
    }

    override fun onAdStarted(adType: String, placement: String, isStarted: Boolean) {
        logEvent(
            VIDEO_ADS_STARTED_EVENT, mapOf(
                AD_TYPE_KEY to adType.lowercase(),
                PLACEMENT_KEY to placement,
                RESULT_KEY to if (isStarted) "start" else "fail",
                CONNECTION_KEY to runtimeInfoManager.state.toBoolean()
            )
        )
    }

    override fun onAdAvailable(adType: String, placement: String, isLoaded: Boolean) {
        logEvent(
            VIDEO_ADS_AVAILABLE_EVENT, mapOf(
                AD_TYPE_KEY to adType.lowercase(),
                PLACEMENT_KEY to placement,
                RESULT_KEY to if (isLoaded) "success" else "not_available",
                CONNECTION_KEY to runtimeInfoManager.state.toBoolean()
            )
        )
    }

    private fun requestDeviceId() {
        // The listener class is looked up by name first, so a missing class only logs an error.
        // Any exception thrown by the request is caught and logged as well.
        when (PlanktonUtils.isClassAvailable("com.yandex.metrica.AppMetricaDeviceIDListener")) {
            true -> try {
                YandexMetrica.requestAppMetricaDeviceID(object :
                    AppMetricaDeviceIDListener {
                    override fun onLoaded(id: String?) {
                        // The ID may be null; it is stored as received.
                        runtimeInfoManager.setAppMetricaId(id)
                        logDebug(TAG, "AppMetricaId: $id")
                    }

                    override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
                        logError(TAG, "AppMetricaId error: $reason")
                    }
                })
            } catch (e: Exception) {
                logError(TAG, "Failed to get AppMetrica deviceId.", e)
            }

            false -> logError(
                TAG,
                "Error obtaining AppMetricaId: missing dependency ${"com.yandex.metrica.AppMetricaDeviceIDListener"}"
            )
        }
    }
}
