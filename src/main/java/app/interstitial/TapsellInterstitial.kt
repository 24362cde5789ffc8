/*
 * Loads and shows Tapsell Plus interstitials behind AdProviderBase and reports each event to
 * Unity. load requests an ad for the unit id, the request callback keeps the response id, and show
 * uses up that id, so each successful load allows at most one show.
 */
package app.interstitial

import android.app.Activity
import syvefen.AdProviderBase
import app.ad.PlanktonVideoAd
import ads.bridge.UnityBridge
import app.storage.LogHelper
import io.zentetia.plankton.PlanktonUtils
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel

class TapsellInterstitial(
    private val unitId: String
) : AdProviderBase {
    private var responseId: String? = null
    private val requestCallback = object : AdRequestCallback() {
        override fun response(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdLoaded("Interstitial")
            // A load only stores the response id and shows nothing. A show uses the id once.
            this@TapsellInterstitial.responseId = tapsellPlusAdModel.responseId
        }

        override fun error(message: String?) {
            LogHelper.logDebug(TAG, "Failed to load interstitial: $message")
            UnityBridge.AdEvents.onAdFailedToLoad("Interstitial")
        }
    }
    private val showListener = InterstitialShowListener()

    /**
     * splitUnitIds and hasReadyAd keep the interface's default behavior.
     */
    override fun splitUnitIds(data: String) = super.splitUnitIds(data)

    /**
     * Only requests the ad and shows nothing; a later load that succeeds overwrites any id not yet
     * used.
     */
    override fun load() {
        TapsellPlus.requestInterstitialAd(PlanktonUtils.getCurrentActivity(), unitId, requestCallback)
    }

    override fun show(activity: Activity, placement: String) {
        if (this.responseId != null) {
            TapsellPlus.showInterstitialAd(
                PlanktonUtils.getCurrentActivity(), this.responseId, showListener
            )
            // Cleared right after the show call, so a second show before the next successful load
            // takes the failure branch.
            this.responseId = null
        } else {
            LogHelper.logDebug(TAG, "Interstitial ad is not loaded yet")
            UnityBridge.AdEvents.onAdFailedToShow("Interstitial")
        }
    }

    override fun hasReadyAd(ads: List<PlanktonVideoAd>) = super.hasReadyAd(ads)

    /**
     * Forwards open, error and close events to Unity; an opened ad sends its response id with the
     * fixed mediation placement.
     */
    class InterstitialShowListener : AdShowListener() {
        override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityBridge.AdEvents.sendAdShowed(
                "Interstitial", PLACEMENT, tapsellPlusAdModel.responseId
            )
        }

        override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
            UnityBridge.AdEvents.onAdFailedToShow("Interstitial")
        }

        override fun onClosed(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdClosed("Interstitial")
        }
    }

    companion object {
        const val PLACEMENT = "tapsellplus_mediation"
        const val TAG = "TapsellPlusInterstitial"
    }
}
