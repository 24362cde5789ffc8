/*
 * Bridges MAX banner events to a Google mobile ads custom event banner listener, turning clicks,
 * display, hide, load and load failure into the matching calls. Collapse, expand and display
 * failure are only logged.
 */
package app.repository

import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

class MaxBannerAdapterListener(
    private val bannerListener: CustomEventBannerListener,
    private val adView: MaxAdView
) : MaxAdViewAdListener, MaxAdRevenueListener {
    companion object {
        const val TAG = "MaxBannerAdapterListener"
    }
    //
    //  MaxAdListener interface methods
    //
    override fun onAdClicked(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdClicked() called with: ad = $ad")
        bannerListener.onAdClicked()
    }

    override fun onAdCollapsed(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdCollapsed() called with: ad = $ad")
    }

    /**
     * Not forwarded, so the banner listener never hears about display failures.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
    }

    /**
     * A displayed banner is reported as opened, and onAdHidden below is reported as closed.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdDisplayed() called with: ad = $ad")
        bannerListener.onAdOpened()
    }

    override fun onAdExpanded(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdExpanded() called with: ad = $ad")
    }

    override fun onAdHidden(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdHidden() called with: ad = $ad")
        bannerListener.onAdClosed()
    }

    /**
     * The MaxError is copied into an AdError that keeps its code and message, with the domain
     * fixed to "undefined".
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
        bannerListener.onAdFailedToLoad(
            AdError(
                error.code,
                error.message,
                "undefined"
            )
        )
    }

    /**
     * Hands back the MaxAdView given at construction, so the caller must pass the same view that
     * is loading the ad, or a different view would be reported as loaded.
     */
    override fun onAdLoaded(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdLoaded() called with: ad = $ad")
        bannerListener.onAdLoaded(adView)

    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        TODO("Not yet implemented")
    }

}
