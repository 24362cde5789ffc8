/*
 * Runs AppLovin MAX interstitials over one or more ad unit ids, keeping one PlanktonVideoAd per id
 * in a map keyed by that id, and reports progress to the MessageHandler, to Unity through AdEvents
 * and to AnalyticsManager. The map is filled by the activity callback registered at construction,
 * so load() and show() find no ads until an activity has been passed in. load() requests every
 * slot not yet loaded with a fresh listener, which flips isLoaded on load and display. show()
 * stores the placement that each report method sends, then shows a loaded ad or reports it
 * unavailable.
 */
package ads.interstitial

import android.app.Activity
import syvefen.AdProviderBase
import analytics.AnalyticsManager
import app.ad.PlanktonVideoAd
import app.di.lazy.AdRevenueTracker
import app.message.MessageHandler
import app.storage.LogHelper.logDebug
import ads.bridge.UnityBridge.AdEvents
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import io.zentetia.plankton.PlanktonUtils
import tracking.AdResult

@Suppress("unused")
class AppLovinInterstitial(unitId: String, private val messageHandler: MessageHandler, private val revenueListener: AdRevenueTracker,
                      private val planktonAnalytics: AnalyticsManager) : AdProviderBase {
    companion object {
        const val TAG = "AppLovinInterstitial"
    }

    private val adUnitIds: List<String> = splitUnitIds(unitId)

    private val ads = mutableMapOf<String, PlanktonVideoAd>()
    private var placement = ""

    init {
        // The handler learns the slot count up front; each slot answers through its listener with
        // notifyLoaded or onPartFailedToLoad.
        messageHandler.configure(adUnitIds.size, "Interstitial")

        // The isEmpty guard builds the map only from the first activity passed in; later
        // activities leave the existing MaxInterstitialAd objects in place.
        PlanktonUtils.registerActivityCallback { activity ->
            if (ads.isEmpty()) {
                adUnitIds.forEach {
                    ads[it] = PlanktonVideoAd(MaxInterstitialAd(it, activity))
                }
            }
        }
    }

    override fun load() {
        logDebug(TAG, "loading... Ads list: ${ads.map { "${it.key}:${it.value.isLoaded}" }}")
        messageHandler.reset()

        // A slot still loaded from an earlier round is skipped by the loop below and would send no
        // onAdLoaded, so it is announced here right after reset.
        if (hasReadyAd(ads.values.toList())) {
            messageHandler.notifyLoaded()
        }

        PlanktonUtils.runOnUiThread {
            for (ad in ads.values) {
                if (!ad.isLoaded) {
                    (ad.ad as MaxInterstitialAd).apply {
                        logDebug(TAG, "Loading for $adUnitId")

                        // Each load attaches a new listener, so the next show of this slot starts
                        // again with lastResult at WATCHED.
                        setListener(newListener())
                        setRevenueListener(revenueListener)
                        loadAd()
                    }
                }
            }
        }
    }

    override fun show(activity: Activity, placement: String) {
        logDebug(TAG, "showing... Ads list: ${ads.map { "${it.key}:${it.value.isLoaded}" }}")
        this.placement = placement

        if (hasReadyAd(ads.values.toList())) {
            reportAvailable(true)
            showLoadedAd()
        } else {
            logDebug(TAG, "The interstitial ad is not loaded yet")
            reportAvailable(false)

            AdEvents.onAdFailedToShow("Interstitial")
        }
    }

    fun newListener() = object : MaxAdListener {
        private var lastResult: AdResult

        override fun onAdLoaded(ad: MaxAd) {
            logDebug(TAG, "Loaded ad -> ${ad.adUnitId}")

            ads[ad.adUnitId]?.isLoaded = true
            messageHandler.notifyLoaded()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            logDebug(TAG, "Showed ad -> ${ad.adUnitId}")

            ads[ad.adUnitId]?.isLoaded = false
            reportStarted(true)
            AdEvents.sendAdShowed("Interstitial", ad.networkName, null)
        }

        override fun onAdHidden(ad: MaxAd) {
            AdEvents.onAdClosed("Interstitial")
            reportWatch(lastResult)
        }

        override fun onAdClicked(ad: MaxAd) {
            lastResult = AdResult.CLICKED

            logDebug(TAG, "onAdClicked() called")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            logDebug(TAG, "Failed to load ad -> $adUnitId")
            messageHandler.onPartFailedToLoad()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // A failed ad is spent too, so the next load() fetches the slot again.
            ads[ad.adUnitId]?.isLoaded = false
            reportStarted(false)

            AdEvents.onAdFailedToShow("Interstitial")
        }

        init {
            lastResult = AdResult.WATCHED
        }
    }

    /**
     * first { it.isLoaded } throws if no slot is loaded; its only caller, show(), calls it inside
     * the hasReadyAd branch.
     */
    private fun showLoadedAd() {
        (ads.values.first { it.isLoaded }.ad as MaxInterstitialAd).showAd()
    }

    fun reportStarted(status: Boolean) {
        planktonAnalytics.adsStarted("Interstitial", placement, status)
    }

    fun reportWatch(result: AdResult) {
        planktonAnalytics.adsWatch("Interstitial", placement, result)
    }

    fun reportAvailable(status: Boolean) {
        planktonAnalytics.adsAvailable("Interstitial", placement, status)
    }
}
