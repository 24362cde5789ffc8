/*
 * Loads one TapsellPlus rewarded video for a unit id and shows it later, reporting each load and
 * show outcome to Unity through UnityBridge.AdEvents under the "Rewarded" label. The responseId
 * field links the two steps: the load callback stores it, and show reads it and then clears it. So
 * load must succeed before each show. Failures are not retried here and only reach Unity as
 * events.
 */
package rewarded

import ads.bridge.UnityBridge
import syvefen.AdProvider
import android.app.Activity
import app.storage.LogHelper
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel
import io.zentetia.plankton.PlanktonUtils

class TapsellRewardedAd(private val unitId: String) : AdProvider {

    companion object {
        const val TAG = "TapsellPlusRewarded"
        const val MEDIATION_PLACEMENT = "tapsellplus_mediation"
    }

    // Response id of the loaded ad, null until an ad has been loaded
    private var responseId: String? = null

    /**
     * One callback instance serves every load. Each successful response overwrites responseId, so
     * the latest load wins. A load error leaves any earlier id in place.
     */
    private val loadCallback = object : AdRequestCallback() {
        override fun response(response: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdLoaded("Rewarded")
            responseId = response.responseId
        }

        override fun error(errorMsg: String) {
            LogHelper.logDebug(TAG, "Failed to load rewarded: $errorMsg")
            UnityBridge.AdEvents.onAdFailedToLoad("Rewarded")
        }
    }

    /**
     * Stateless, so one shared instance serves every show. onOpened always reports
     * MEDIATION_PLACEMENT, not the placement passed to show.
     */
    private class ShowCallback : AdShowListener() {
        override fun onOpened(response: TapsellPlusAdModel) {
            UnityBridge.AdEvents.sendAdShowed("Rewarded", MEDIATION_PLACEMENT, response.responseId)
        }

        override fun onError(error: TapsellPlusErrorModel) {
            UnityBridge.AdEvents.onAdFailedToShow("Rewarded")
        }

        override fun onRewarded(response: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdRewarded("Rewarded")
        }

        override fun onClosed(response: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdClosed("Rewarded")
        }
    }

    private val showCallback = ShowCallback()

    override fun load() {
        TapsellPlus.requestRewardedVideoAd(PlanktonUtils.getCurrentActivity(), unitId, loadCallback)
    }

    /**
     * The activity and placement arguments are not used. The ad is shown in
     * PlanktonUtils.getCurrentActivity().
     */
    override fun show(activity: Activity, placement: String) {
        // A loaded id is shown once; a later show needs a new load.
        if (responseId != null) {
            TapsellPlus.showRewardedVideoAd(PlanktonUtils.getCurrentActivity(), responseId!!, showCallback)
            responseId = null
        } else {
            LogHelper.logDebug(TAG, "Rewarded ad is not loaded yet")
            UnityBridge.AdEvents.onAdFailedToShow("Rewarded")
        }
    }

}
