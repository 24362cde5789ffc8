/*
 * Forwards each paid ad revenue callback from the AppLovin MAX SDK to the analytics manager as an
 * event, with its parameters serialized to JSON. One map of network, format, currency, revenue and
 * precision is built per ad and sent under the revenue event name. The same map can then be sent
 * again as an impression event.
 */
package app.di.lazy

import analytics.AnalyticsManager
import app.storage.GsonHelper
import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdRevenueTracker @Inject constructor(
  private val analytics: AnalyticsManager
) : MaxAdRevenueListener {

  fun logEvent(eventName: String, params: MutableMap<String, Serializable?>) {
    analytics.logEvent("firebase", eventName, GsonHelper.toJson(params), true)
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
    LogHelper.logDebug(TAG, "onAdRevenuePaid() called.")
    val params = mutableMapOf<String, Serializable?>(
      "ad_source" to ad.networkName,
      "ad_format" to ad.format.displayName,
      "currency" to "USD",
      "value" to ad.revenue,
      "ad_platform" to "AppLovin MAX",
      "precision" to ad.revenuePrecision,
    )
    logEvent(REVENUE_EVENT, params)
    // The impression event is skipped for ads from the network named by ADMOB_NETWORK. Ads from
    // every other network produce both events with identical parameters.
    if (ad.networkName != ADMOB_NETWORK) {
      logEvent("ad_impression", params)
    }
  }

  companion object {
    const val TAG = "AppLovinRevenueListener"
    const val REVENUE_EVENT = "plankton_revenue"
    const val ADMOB_NETWORK = "Google AdMob"
  }
}
