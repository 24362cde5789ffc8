/*
 * Sends analytics events and user properties to Firebase Analytics. The FirebaseAnalytics instance
 * is created lazily on first use, and at that moment AnalyticsHelper records the first-open
 * timestamp on it. The tracker reports itself initialized from construction, and initialize only
 * invokes the callback. Events, including purchases, are converted to a Bundle by AnalyticsHelper
 * before they are logged.
 */
package analytics.providers

import android.os.Bundle
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import app.purchase.PurchaseInfo
import app.sdk.SdkClassNames
import app.storage.LogHelper.logDebug
import callbacks.InitCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.Serializable
import javax.inject.Inject
import tracking.TrackerConfig

class FirebaseAnalyticsProvider @Inject constructor(private val analyticsHelper: AnalyticsHelper) :
    AnalyticsTracker {
    private val PROVIDER_NAME = "Firebase"

    private val REQUIRED_CLASSES: List<String> = SdkClassNames.FIREBASE_CLASS_NAMES

    /**
     * Kotlin lazy is synchronized by default, so setFirstOpenTimestamp runs once, on whichever
     * call first reads firebaseAnalytics.
     */
    private val firebaseAnalyticsLazy: Lazy<FirebaseAnalytics> = lazy {
        Firebase.analytics.also { analyticsHelper.setFirstOpenTimestamp(it) }
    }

    override val name: String
        get() = PROVIDER_NAME

    override val dependencies: List<String>
        get() = REQUIRED_CLASSES

    /**
     * Starts true and is not reassigned in this class, so isInitialized is true even before
     * initialize is called.
     */
    private var _isInitialized = true

    override val isInitialized: Boolean
        get() = _isInitialized

    val firebaseAnalytics: FirebaseAnalytics
        get() = firebaseAnalyticsLazy.value

    // Skipped at runtime unless the Firebase dependency is present
    @RequiresDependency(type = DependencyType.Firebase)
    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
        logDebug(TAG, "Setting firebase user property -> key: $key, value: $value")
    }

    @RequiresDependency(type = DependencyType.Firebase)
    override fun onPurchase(purchaseInfo: PurchaseInfo) {
        logEvent("payment_succeed", purchaseInfo.toMap())
    }

    @RequiresDependency(type = DependencyType.Firebase)
    override fun logEvent(eventName: String, params: Map<String, Serializable>) {
        logDebug(TAG, "PLNKTN_EVENT logEvent called. event: $eventName, params: $params")
        // The params reach Firebase only in Bundle form; the nullable result is passed on as is.
        val eventParams: Bundle? = analyticsHelper.toBundle(params)
        firebaseAnalytics.logEvent(eventName, eventParams)
    }

    /**
     * config is ignored, and completion is reported synchronously.
     */
    override fun initialize(config: TrackerConfig?, doneCallback: InitCallback) {
        doneCallback.onComplete()
    }

    companion object {
        private const val PLANKTON_EVENT_TAG = "PLNKTN_EVENT"
        private const val TAG = "FirebaseAnalytics"
    }
}
