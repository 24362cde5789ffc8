/*
 * Wraps a Tapsell Plus 320x50 standard banner behind the BannerAd interface and reports its
 * lifecycle to Unity. clear requests a banner, and the request callback stores the returned
 * response id and calls showAd at once, which places the banner in the container set through
 * layout. refresh destroys the banner named by that id and container, and BannerShowListener
 * reports show events.
 */
package app.banner

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import ads.bridge.UnityBridge
import syvefen.BannerAd
import app.storage.LogHelper
import io.zentetia.plankton.PlanktonUtils
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.TapsellPlusBannerType
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel

class TapsellBanner(
    private val unitId: String
) : BannerAd {
    /**
     * Id of the last loaded banner, which refresh uses to destroy it; it stays null until the
     * first load succeeds.
     */
    private var responseId: String? = null
    private var container: RelativeLayout? = null
    private val requestCallback = object : AdRequestCallback() {
        override fun response(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityBridge.AdEvents.onAdLoaded("Banner")
            this@TapsellBanner.responseId = tapsellPlusAdModel.responseId
            // A loaded banner is shown straight away, with no separate show step.
            showAd(responseId!!)
        }

        override fun error(message: String) {
            LogHelper.logDebug(TAG, "Failed to load banner: $message")
            UnityBridge.AdEvents.onAdFailedToLoad("Banner")
        }
    }
    private val showListener = BannerShowListener()

    // Destroys the banner that is currently shown.
    override fun refresh() {
        LogHelper.logDebug(TAG, "hide() called")
        TapsellPlus.destroyStandardBanner(
            PlanktonUtils.getCurrentActivity(), responseId, container
        )
    }

    // Requests a new banner; it is shown as soon as it has loaded.
    override fun clear() {
        TapsellPlus.requestStandardBannerAd(
            PlanktonUtils.getCurrentActivity(),
            unitId,
            TapsellPlusBannerType.BANNER_320x50,
            requestCallback
        )
    }

    override fun load(activity: Activity) {
        super.load(activity)
    }

    override fun showView(view: View?) {
        super.showView(view)
    }

    override var layout: RelativeLayout?
        get() = container
        set(layout) {
            this.container = layout
        }

    override fun destroy() {
        super.clear()
    }

    private fun showAd(responseId: String) {
        // With no container set, the interface's load is called with the current activity before
        // showing; otherwise earlier banner views are removed so the new banner replaces them.
        if (container == null) {
            super.load(PlanktonUtils.getCurrentActivity())
        } else {
            container?.removeAllViews()
        }

        TapsellPlus.showStandardBannerAd(
            PlanktonUtils.getCurrentActivity(),
            responseId,
            container,
            showListener
        )
    }

    /**
     * Only reports to Unity: an opened banner sends its response id with the fixed mediation
     * placement, and a show error reports a failed show.
     */
    internal class BannerShowListener : AdShowListener() {
        override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityBridge.AdEvents.sendAdShowed(
                "Banner",
                PLACEMENT,
                tapsellPlusAdModel.responseId
            )
        }

        override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
            UnityBridge.AdEvents.onAdFailedToShow("Banner")
        }
    }

    companion object {
        const val TAG = "TapsellPlusBanner"
        const val PLACEMENT = "tapsellplus_mediation"
    }
}
