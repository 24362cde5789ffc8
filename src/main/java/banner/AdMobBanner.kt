/*
 * Manages an anchored adaptive AdMob banner through the BannerAd base. clear builds a new AdView
 * sized to the container width, or to the display width as a fallback, attaches its listener and
 * loads it on the UI thread. On a successful load, the listener reports to Unity and passes the
 * view to the base's showView. On failure, the view is destroyed and a "Banner" load failure is
 * reported. refresh tears down the shown view on the UI thread, and the listener calls it when the
 * ad closes. adView holds the current view, and bannerContainer is the layout exposed through the
 * layout property and read when sizing.
 */
package banner

import ads.bridge.AdEventNames
import android.util.DisplayMetrics
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.admob.AdMobRevenueListener
import app.storage.LogHelper
import ads.bridge.UnityBridge
import syvefen.BannerAd
import tracking.AdFormat
import io.zentetia.plankton.PlanktonUtils

class AdMobBanner(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : BannerAd {

    companion object {
        const val TAG = "AdMobBanner"
    }

    private var bannerContainer: RelativeLayout? = null
    private var adView: AdView? = null
    override fun clear() {
        // A previous view is torn down first; that teardown may be posted and run after the new
        // view is assigned below, so it acts on the previous view only.
        if (adView != null) refresh()
        adView = AdView(PlanktonUtils.getCurrentActivity().application).apply {
            adUnitId = unitId
            adSize = calculateAdSize()
        }
        setupAdListener()
        PlanktonUtils.getCurrentActivity().runOnUiThread {
            // The posted block reads adView again, so if the field has been cleared before the
            // block runs, a load failure is reported instead of loading.
            if (adView != null) {
                adView!!.loadAd(AdRequest.Builder().build())
            } else {
                handleLoadFailure()
            }
        }
    }

    override var layout: RelativeLayout?
        get() = bannerContainer
        set(layout) {
            bannerContainer = layout
        }

    override fun refresh() {
        LogHelper.logDebug(TAG, "hideAd() called")
        val shownView = adView
        PlanktonUtils.getCurrentActivity().runOnUiThread {
            // The base clear runs before the view is destroyed and the field is cleared.
            super.clear()
            shownView?.destroy()
            // adView is cleared only if it still holds the torn-down view, so a newer view
            // assigned by clear in the meantime survives.
            if (adView === shownView) adView = null
        }
    }

    override fun destroy() {
        super.clear()
    }

    private fun calculateAdSize(): AdSize {
        LogHelper.logDebug(TAG, "Getting Ad size...")
        val display =
            PlanktonUtils.getCurrentActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        LogHelper.logDebug(TAG, "density: $density")
        // The container width is in pixels and is null when no layout has been set.
        var adWidthPixels: Float? = (bannerContainer?.width)?.toFloat()
        LogHelper.logDebug(TAG, "Width Px(bannerContainer): $adWidthPixels")
        // Fall back to the display width when the container has no width yet
        if (adWidthPixels == 0f || adWidthPixels == null) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        LogHelper.logDebug(TAG, "Width Px(phone display): $adWidthPixels")
        // Converts pixels to dp and truncates, for example 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        val adWidth = (adWidthPixels / density).toInt()
        LogHelper.logDebug(TAG, "Ad Width: $adWidth")
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            PlanktonUtils.getCurrentActivity(), adWidth
        )
    }

    /**
     * adError is null when the call comes from clear's posted block, so the error is logged
     * without an AdError.
     */
    private fun handleLoadFailure(adError: AdError? = null) {
        if (adView != null) {
            adView!!.destroy()
        }
        // The field is left null after a failure, so a later showLoadedAd reports AD_NULL.
        adView = null
        PlanktonUtils.logAdError(TAG, "OnAdFailedToLoad", adError)
        UnityBridge.AdEvents.onAdFailedToLoad("Banner")
    }

    private fun showLoadedAd() {
        if (adView != null) {
            super.showView(adView!!)
        } else {
            UnityBridge.AdEvents.onAdFailedToShow("Banner", AdEventNames.AD_NULL)
        }
    }

    private fun setupAdListener() {
        // Tags the shared revenue listener with the Banner format before it is attached as the
        // view's paid-event listener.
        revenueListener.setAdFormat(AdFormat.Banner)
        if (adView != null) {
            adView!!.onPaidEventListener = revenueListener
        }
        if (adView != null) {
            adView!!.adListener = object : AdListener() {
                override fun onAdImpression() {
                    UnityBridge.AdEvents.onAdShown("Banner", adView?.responseInfo)
                    // The source name is taken from the response info at each impression.
                    revenueListener.setAdSourceName(adView?.responseInfo?.mediationAdapterClassName)
                }

                override fun onAdClicked() {
                    LogHelper.logDebug(TAG, "onAdClicked() called")
                }

                override fun onAdClosed() {
                    UnityBridge.AdEvents.onAdClosed("Banner")
                    // After closing, the view is torn down, so another clear is needed to show a
                    // new banner.
                    refresh()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    handleLoadFailure(adError)
                }

                override fun onAdLoaded() {
                    UnityBridge.AdEvents.onAdLoaded("Banner")
                    showLoadedAd()
                }

                override fun onAdOpened() {
                    LogHelper.logDebug(TAG, "onAdOpened() called")
                }
            }
        }
    }
}
