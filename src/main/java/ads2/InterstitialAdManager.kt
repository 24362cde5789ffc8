/*
 * Keeps one interstitial slot per configured ad unit id, loads AdMob interstitials into the slots
 * that lack one, and shows the first loaded slot on request. Slots are created only when an
 * activity is created while the map is still empty, so load and show find no slots before then.
 * Load results come back through LoadCallback, which stores the ad and attaches a ShowCallback
 * bound to its unit id plus the shared revenue listener. ShowCallback clears a slot's loaded flag
 * once its ad is shown or fails, so the next load requests a fresh ad. Load progress goes to
 * messageHandler and show outcomes to AdEvents.
 */
package ads2

import ads.bridge.AdEventNames
import syvefen.AdProviderBase
import ads.bridge.UnityBridge.AdEvents
import android.app.Activity
import app.admob.AdMobRevenueListener
import app.ad.PlanktonVideoAd
import app.message.MessageHandler
import app.storage.LogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import io.zentetia.plankton.PlanktonUtils
import tracking.AdFormat

class InterstitialAdManager(
    unitId: String,
    private val messageHandler: MessageHandler,
    private val revenueListener: AdMobRevenueListener,
) : AdProviderBase {

    companion object {
        private const val TAG = "AdMobInterstitial"
    }

    /**
     * Keyed by unit id in the order of unitIds; because insertion order is kept, showLoadedAd
     * takes the earliest loaded slot in that order.
     */
    private val adSlots = LinkedHashMap<String, PlanktonVideoAd>()

    private val unitIds = splitUnitIds(unitId)

    private var placement = ""

    init {
        // messageHandler is given the unit id count, which equals the number of slots created
        // below.
        messageHandler.configure(unitIds.size, "Interstitial")

        PlanktonUtils.registerActivityCallback {
            // The emptiness check keeps each later activity creation from replacing the slots and
            // dropping ads already loaded in them.
            if (adSlots.isEmpty()) {
                unitIds.forEach { adSlots[it] = PlanktonVideoAd(null) }
            }
        }
    }

    override fun load() {
        LogHelper.logDebug(TAG, "loading... Ads list: ${adSlots.map { "${it.key}:${it.value.isLoaded}" }}")
        messageHandler.reset()

        // When any slot already holds a loaded ad, readiness is reported at once, before the
        // missing slots are requested.
        if (hasReadyAd(adSlots.values.toList())) {
            messageHandler.notifyLoaded()
        }

        PlanktonUtils.runOnUiThread {
            for (idItem in adSlots) {
                // Only slots whose loaded flag is false get a request, and each request gets its
                // own LoadCallback instance.
                if (!idItem.value.isLoaded) {
                    InterstitialAd.load(
                        PlanktonUtils.getCurrentActivity(),
                        idItem.key,
                        AdRequest.Builder().build(),
                        createLoadCallback()
                    )
                }
            }
        }
    }

    override fun show(activity: Activity, placement: String) {
        LogHelper.logDebug(TAG, "showing... Ads list: ${adSlots.map { "${it.key}:${it.value.isLoaded}" }}")
        // The placement is stored before the readiness check, so it is updated even when no ad can
        // be shown.
        this.placement = placement

        if (hasReadyAd(adSlots.values.toList())) {
            showLoadedAd()
        } else {
            LogHelper.logDebug(TAG, "The interstitial ad is not loaded yet")
            AdEvents.onAdFailedToShow("Interstitial", AdEventNames.AD_NULL)
        }
    }

    private fun createLoadCallback() = LoadCallback()

    private fun createShowCallback(unitId: String) = ShowCallback(unitId)

    private fun getRevenueListener() : AdMobRevenueListener {
        // One listener object serves every ad, so its format is set again each time it is
        // attached.
        revenueListener.setAdFormat(AdFormat.Interstitial)
        return revenueListener
    }

    private fun showLoadedAd() {
        PlanktonUtils.runOnUiThread {
            // Safe to use first only because show checked hasReadyAd first; if the slot is consumed
            // in between, this throws NoSuchElementException.
            val ad = adSlots.values.first { it.isLoaded }.ad as InterstitialAd
            ad.show(PlanktonUtils.getCurrentActivity())
        }
    }

    private inner class LoadCallback : InterstitialAdLoadCallback() {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            LogHelper.logDebug(TAG, "Loaded ad -> ${interstitialAd.adUnitId}")
            // An ad whose unit id has no slot is not kept, yet notifyLoaded below still runs for
            // it.
            adSlots[interstitialAd.adUnitId]?.let { adSlot ->
                interstitialAd.fullScreenContentCallback = createShowCallback(interstitialAd.adUnitId)
                // The show callback is attached before the slot is marked loaded, so any shown ad
                // reports back to its own slot.
                interstitialAd.onPaidEventListener = getRevenueListener()

                adSlot.ad = interstitialAd
                adSlot.isLoaded = true
            }

            messageHandler.notifyLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            PlanktonUtils.logAdError(TAG, "OnAdFailedToLoad", adError)
            LogHelper.logDebug(TAG, "Failed to load ad")

            // Each failed unit is reported separately, so with three unit ids up to three failures
            // can arrive for one load.
            messageHandler.onPartFailedToLoad()
        }
    }

    private inner class ShowCallback(private val unitId: String): FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            LogHelper.logDebug(TAG, "Showed ad -> $unitId")
            adSlots[unitId]?.let { adSlot ->
                revenueListener.setAdSourceName((adSlot.ad as InterstitialAd).responseInfo.mediationAdapterClassName)
                // Clearing the flag as soon as the ad is on screen marks the slot spent, so the
                // next load requests a replacement.
                adSlot.isLoaded = false
                AdEvents.onAdShown("Interstitial", (adSlot.ad as InterstitialAd).responseInfo)
            }

        }

        override fun onAdDismissedFullScreenContent() {
            AdEvents.onAdClosed("Interstitial")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            PlanktonUtils.logAdError(TAG, "OnAdFailedToShow", adError)
            // A failed ad is spent too, so the next load requests a replacement.
            adSlots[unitId]?.isLoaded = false
            AdEvents.onAdFailedToShow("Interstitial", AdEventNames.ADMOB_FAILURE)
        }

        override fun onAdImpression() {
            LogHelper.logDebug(TAG, "onAdImpression() called")
        }
    }
}
