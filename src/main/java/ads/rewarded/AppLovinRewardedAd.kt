/*
 * Runs AppLovin MAX rewarded ads over one or more ad unit ids, keeping one PlanktonVideoAd per id
 * in a map keyed by that id. The map is built by the activity callback registered in init, so
 * nothing loads or shows before an activity arrives. load() resets the MessageHandler and requests
 * each unloaded slot with a new listener. That listener marks slots loaded or spent, forwards
 * rewards and closes to Unity through AdEvents, and sends the final outcome to AnalyticsManager
 * under the placement that show() last stored.
 */
package ads.rewarded

import android.app.Activity
import syvefen.AdProvider
import analytics.AnalyticsManager
import app.ad.PlanktonVideoAd
import app.di.lazy.AdRevenueTracker
import app.message.MessageHandler
import app.storage.LogHelper.logDebug
import ads.bridge.UnityBridge.AdEvents
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import io.zentetia.plankton.PlanktonUtils
import tracking.AdResult

@Suppress("unused")
class AppLovinRewardedAd(unitId: String, private val messageHandler: MessageHandler, private val revenueListener: AdRevenueTracker,
                  private val planktonAnalytics: AnalyticsManager) : AdProvider {
    companion object {
        const val TAG = "AppLovinRewarded"
    }

    private val adUnitIds: List<String> = splitUnitIds(unitId)

    private val ads = mutableMapOf<String, PlanktonVideoAd>()
    private var placement = ""

    init {
        // Passes the number of unit ids; each slot later reports back through notifyLoaded or
        // onPartFailedToLoad.
        messageHandler.configure(adUnitIds.size, "Rewarded")

        // Only the first activity passed in builds the map; MaxRewardedAd.getInstance is not
        // called again for later ones.
        PlanktonUtils.registerActivityCallback { activity ->
            if (ads.isEmpty()) {
                adUnitIds.forEach {
                    ads[it] = PlanktonVideoAd(MaxRewardedAd.getInstance(it, activity))
                }
            }
        }
    }

    override fun load() {
        logDebug(TAG, "loading... Ads list: ${ads.map { "${it.key}:${it.value.isLoaded}" }}")
        messageHandler.reset()

        // Slots already loaded are skipped by the loop below and send no new onAdLoaded, so a
        // ready ad is announced here after the reset.
        if (hasReadyAd(ads.values.toList())) {
            messageHandler.notifyLoaded()
        }

        PlanktonUtils.runOnUiThread {
            for (ad in ads.values) {
                if (!ad.isLoaded) {
                    (ad.ad as MaxRewardedAd).apply {
                        logDebug(TAG, "Loading for $adUnitId")

                        // A fresh listener per request also starts a fresh lastResult for the next
                        // show.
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
            logDebug(TAG, "The rewarded ad is not loaded yet")
            reportAvailable(false)

            AdEvents.onAdFailedToShow("Rewarded")
        }
    }

    fun newListener() = object : MaxRewardedAdListener {
        // Starts at CANCELED; a reward raises it to WATCHED and a click sets CLICKED, which a
        // reward never overwrites. So reward alone reports WATCHED, click and reward in either
        // order report CLICKED, and closing with neither reports CANCELED.
        private var lastResult: AdResult

        override fun onRewardedVideoStarted(ad: MaxAd?) {
            logDebug(TAG, "onRewardedVideoStarted()")
        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            logDebug(TAG, "onUserRewarded")
            if (lastResult != AdResult.CLICKED) {
                lastResult = AdResult.WATCHED
            }

            AdEvents.onAdRewarded("Rewarded")
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
            logDebug(TAG, "onRewardedVideoCompleted()")
        }

        override fun onAdLoaded(ad: MaxAd) {
            logDebug(TAG, "Loaded ad -> ${ad.adUnitId}")

            ads[ad.adUnitId]?.isLoaded = true
            messageHandler.notifyLoaded()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            logDebug(TAG, "Showed ad -> ${ad.adUnitId}")

            ads[ad.adUnitId]?.isLoaded = false
            reportStarted(true)
            AdEvents.sendAdShowed("Rewarded", ad.networkName, null)
        }

        override fun onAdHidden(ad: MaxAd) {
            reportWatch(lastResult)

            AdEvents.onAdClosed("Rewarded")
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

            AdEvents.onAdFailedToShow("Rewarded")
        }

        init {
            lastResult = AdResult.CANCELED
        }
    }

    /**
     * first { it.isLoaded } throws when no slot is loaded; show(), its only caller, reaches it
     * only through the hasReadyAd branch.
     */
    private fun showLoadedAd() {
        (ads.values.first { it.isLoaded }.ad as MaxRewardedAd).showAd()
    }

    fun reportStarted(status: Boolean) {
        planktonAnalytics.adsStarted("Rewarded", placement, status)
    }

    fun reportWatch(result: AdResult) {
        planktonAnalytics.adsWatch("Rewarded", placement, result)
    }

    fun reportAvailable(status: Boolean) {
        planktonAnalytics.adsAvailable("Rewarded", placement, status)
    }
}
