/*
 * Starts the AppLovin SDK with MAX as mediation provider and installs a revenue listener that
 * forwards each paid impression to analytics. initialize gets the SDK instance for the given
 * context and turns on verbose logging. It starts the SDK only when the SDK reports it is not yet
 * initialized, and then always calls trackAdRevenue. That listener sits in a shared companion
 * field, so other code can fetch it through provideRevenueListener, but only after initialize or
 * trackAdRevenue has run once.
 */
package app.repository

import android.content.Context
import analytics.AnalyticsManager
import app.storage.GsonHelper
import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Initializes the AppLovin MAX SDK and reports ad revenue to analytics.
 */
@Singleton
class MaxAdapterInitializer @Inject constructor(
    private val planktonAnalytics: AnalyticsManager
) {
    companion object {
        const val TAG = "MaxAdapterInitializer"
        /**
         * Shared by all instances; reading it before trackAdRevenue assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var revenueListener: MaxAdRevenueListener

        fun provideRevenueListener() = revenueListener
    }

    /**
     * Each call builds a fresh listener and replaces the shared one, so calling initialize twice
     * swaps the listener rather than adding a second.
     */
    fun trackAdRevenue() {

        revenueListener = object : MaxAdRevenueListener {
            override fun onAdRevenuePaid(ad: MaxAd) {
                // Network, format, placement and revenue come from the ad itself, while currency
                // is fixed to USD instead of being read from the ad.
                val params = mapOf<String, Any>(
                    "ad_platform" to "AppLovin MAX",
                    "ad_source" to ad.networkName,
                    "ad_format" to ad.format.displayName,
                    "ad_unit_name" to ad.placement,
                    "currency" to "USD",
                    "value" to ad.revenue, // Pass the ad revenue output
                    "precision" to ad.revenuePrecision // Pass the revenue precision
                )

                LogHelper.logDebug(TAG, "onAdRevenuePaid() called. Params: $params")

                // Track revenue
                planktonAnalytics.logEvent(
                    "firebase", // Log revenue to Firebase
                    "ad_impression", // Firebase Event Type
                    GsonHelper.toJson(params)
                )
            }
        }
    }

    object SdkInitListener : AppLovinSdk.SdkInitializationListener {
        override fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration?) {
            LogHelper.logDebug(TAG, "MAX adapter for AdMob successfully initialized. Configuration: $sdkConfiguration")
        }
    }

    fun initialize(appContext: Context) {
        LogHelper.logDebug(TAG, "Initializing MAX adapter for admob...")
        // Avoid unnecessary reinitialize
        val appLovinSdk = AppLovinSdk.getInstance(appContext)
        appLovinSdk.settings.setVerboseLogging(true)
        if (!appLovinSdk.isInitialized) {
            appLovinSdk.setMediationProvider(AppLovinMediationProvider.MAX)
            appLovinSdk.initializeSdk(SdkInitListener)
        } else {
            LogHelper.logDebug(TAG, "MAX adapter for AdMob already initialized")
        }
        trackAdRevenue()
    }
}
