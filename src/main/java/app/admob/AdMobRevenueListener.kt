/*
 * Turns AdMob paid events into a revenue analytics event. Callers set the ad format and the ad
 * source name beforehand. Both stay in fields, start as Unknown and are reused for every later
 * event until they are changed. onPaidEvent logs the raw value, and then logRevenue builds the
 * ordered parameter map, serializes it to JSON and logs it to the firebase provider as an internal
 * event.
 */
package app.admob

import analytics.AnalyticsManager
import app.storage.GsonHelper
import app.storage.LogHelper.logDebug
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import tracking.AdFormat
import javax.inject.Inject

class AdMobRevenueListener
@Inject
constructor(private val planktonAnalytics: AnalyticsManager) : OnPaidEventListener {
    private var adFormat: AdFormat = AdFormat.Unknown
    private var adSourceName = UNKNOWN_VALUE

    private val precisionTypeNames =
        mapOf(
            AdValue.PrecisionType.UNKNOWN to "undefined",
            AdValue.PrecisionType.ESTIMATED to "estimated",
            AdValue.PrecisionType.PUBLISHER_PROVIDED to "publisher_defined",
            AdValue.PrecisionType.PRECISE to "exact"
        )

    fun logRevenue(adValue: AdValue) {
        val precision = precisionTypeNames[adValue.precisionType]!!

        val parameters: MutableMap<String, Any?> = LinkedHashMap()
        parameters["ad_source"] = adSourceName
        parameters["ad_format"] = adFormat.toString()
        parameters["currency"] = adValue.currencyCode
        // The micros are divided by a Double, so a valueMicros of 1250000 becomes 1.25 in the ad's
        // currency.
        parameters["value"] = adValue.valueMicros / MICROS_PER_UNIT
        parameters["precision"] = precision

        planktonAnalytics.logEvent(
            provider = "firebase",
            eventName = REVENUE_EVENT_NAME,
            params = GsonHelper.toJson(parameters),
            internal = true
        )
    }

    fun setAdFormat(adFormat: AdFormat) {
        this.adFormat = adFormat
    }

    fun setAdSourceName(adapterClassName: String?) {
        // Keeps the second-to-last dot-separated segment:
        // "com.google.ads.mediation.facebook.FacebookAdapter" yields "facebook". A name without
        // dots yields itself, and null yields Unknown.
        this.adSourceName = adapterClassName?.split(".")?.takeLast(2)?.firstOrNull() ?: UNKNOWN_VALUE
    }

    override fun onPaidEvent(adValue: AdValue) {
        logDebug(
            TAG,
            "onPaidEventListener, " +
                "Currency code: ${adValue.currencyCode}, " +
                "Value micors: ${adValue.valueMicros}, " +
                "Precision Type: ${precisionTypeNames[adValue.precisionType]}"
        )

        logRevenue(adValue)
    }

    companion object {
        const val TAG = "AdMobRevenueListener"
        const val REVENUE_EVENT_NAME = "plankton_revenue"
        const val MICROS_PER_UNIT = 1e6
        const val UNKNOWN_VALUE = "Unknown"
    }
}
