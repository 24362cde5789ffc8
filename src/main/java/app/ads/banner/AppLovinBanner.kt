/*
 * Shows an AppLovin MAX adaptive banner and reports its load and display events to Unity through
 * UnityBridge under the label "Banner". The adView field is the shared state. clear() replaces it
 * on the UI thread with a new MaxAdView that carries the shared listener and the revenue tracker,
 * then sizes and shows it through showBanner and loads it. refresh() clears through the BannerAd
 * interface, destroys the view and drops it, so clear() must run again before showBanner can show
 * anything.
 */
package app.ads.banner

import syvefen.BannerAd
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import ads.bridge.UnityBridge
import app.di.lazy.AdRevenueTracker
import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.zentetia.plankton.PlanktonUtils

/**
 * AppLovin MAX 自适应横幅广告
 */
class AppLovinBanner(
    private val unitId: String, private val revenueListener: AdRevenueTracker
) : BannerAd {

    /**
     * Null before the first clear() and again after refresh(). showBanner and the load callback
     * both read it, and when it is null the callback skips its background colour.
     */
    private var adView: MaxAdView? = null

    private val adListener = object : MaxAdViewAdListener {



        // Colours the adView field rather than the view behind ad, so it acts on whichever view
        // clear() stored last.
        override fun onAdLoaded(ad: MaxAd) {
            UnityBridge.AdEvents.onAdLoaded("Banner")

            // Set a black background once the ad has loaded.
            adView?.setBackgroundColor(Color.BLACK)

        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            UnityBridge.AdEvents.onAdFailedToLoad("Banner")

        }

        override fun onAdDisplayed(ad: MaxAd) {
            UnityBridge.AdEvents.sendAdShowed("Banner", ad.getNetworkName(), null)
        }


        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            UnityBridge.AdEvents.onAdFailedToShow("Banner")
        }

        override fun onAdHidden(ad: MaxAd) {
            LogHelper.logDebug(TAG, "onAdHidden()")

        }

        override fun onAdClicked(ad: MaxAd) {

            LogHelper.logDebug(TAG, "onAdClicked()")

        }

        override fun onAdExpanded(ad: MaxAd) {

            LogHelper.logDebug(TAG, "onAdExpanded()")

        }

        override fun onAdCollapsed(ad: MaxAd) {

            LogHelper.logDebug(TAG, "onAdCollapsed()")

        }
    }


    private var bannerLayout: RelativeLayout? = null

    /**
     * Builds a fresh MaxAdView on the UI thread, shows it at once and starts loading it. The view
     * is attached before the load finishes.
     */
    override fun clear() {

        val activity = PlanktonUtils.getCurrentActivity()

        activity.runOnUiThread {
            // A view from an earlier show is released before it is replaced.
            this@AppLovinBanner.adView?.destroy()
            // Create the adView
            val adView = MaxAdView(unitId, activity)
            adView.setListener(adListener)

            // Set ad revenue listener
            adView.setRevenueListener(revenueListener)

            // Stored before showBanner runs because showBanner reads the field; without this it
            // would see null or the view just destroyed.
            this@AppLovinBanner.adView = adView

            showBanner(PlanktonUtils.getCurrentActivity())

            // Loaded once showBanner has set the adaptive size, so the request carries it.
            adView.loadAd()
        }

    }

    /**
     * When clear() has not stored a view, this reports onAdFailedToShow and attaches nothing.
     */
    fun showBanner(activity: Activity){


        adView?.let {
            // Sized before showView so the view is attached with its adaptive height.
            applyAdaptiveSize(activity)

            // 显示广告View
            super.showView(it)
        } ?: run {
            // 尚未创建广告View
            UnityBridge.AdEvents.onAdFailedToShow("Banner")
        }
    }

    /**
     * Width fills the parent, and height is the MAX adaptive banner height converted from dp to
     * px; for example, 50 dp at density 2.0 gives 100 px.
     */
    private fun applyAdaptiveSize(activity: Activity) {
        // 获取适配后的高度（dp）
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        // 将 dp 转为 px 值
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
        // 构建宽度参数
        val width = FrameLayout.LayoutParams.MATCH_PARENT
        // 设置布局参数并启用自适应横幅
        adView?.layoutParams = FrameLayout.LayoutParams(width, heightPx)
        adView?.setExtraParameter("adaptive_banner", "true")

    }

    override fun load(activity: Activity) {

        super.load(activity)
    }


    override var layout: RelativeLayout?
        get() = this.bannerLayout
        set(layout) {

            this.bannerLayout = layout
        }

    override fun showView(view: View?) {

        super.showView(view)

    }

    /**
     * Calls the interface's clear, not the override above, so no new view is built and adView
     * keeps its view.
     */
    override fun destroy() {
        super.clear()

    }

    override fun refresh() {
        LogHelper.logDebug(TAG, "hideAd() called")

        val activity = PlanktonUtils.getCurrentActivity()

        activity.runOnUiThread{
            super.clear()
            adView?.destroy()
            // Nulling lets the next clear() skip its destroy call, and until then showBanner
            // reports a failed show.
            adView = null

        }

    }

    companion object {

        private const val TAG = "AppLovinBanner"

    }

}
