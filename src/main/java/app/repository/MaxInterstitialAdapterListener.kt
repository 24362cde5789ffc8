/*
 * Bridges MAX interstitial events to a Google mobile ads custom event interstitial listener,
 * forwarding click, display as opened, hide as closed, load and load failure.
 */
package app.repository

import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener

class MaxInterstitialAdapterListener(
    private val interstitialListener: CustomEventInterstitialListener
) : MaxAdListener {
    companion object {
        const val TAG = "MaxInterstitialAdapterListener"
    }
    //
    //  MaxAdListener interface methods
    //
    override fun onAdClicked(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdClicked() called with: ad = $ad")
        interstitialListener.onAdClicked()
    }


    /**
     * Display failure is only logged; the interstitial listener gets no call for it.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
    }

    /**
     * Display maps to onAdOpened, with no separate impression report here.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdDisplayed() called with: ad = $ad")
        interstitialListener.onAdOpened()
    }

    override fun onAdHidden(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdHidden() called with: ad = $ad")
        interstitialListener.onAdClosed()
    }

    /**
     * Load failure becomes an AdError with the MAX code and message and the domain fixed to
     * "undefined".
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
        interstitialListener.onAdFailedToLoad(
            AdError(
                error.code,
                error.message,
                "undefined"
            )
        )
    }

    /**
     * No ad object is passed on; the listener only learns that loading finished.
     */
    override fun onAdLoaded(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdLoaded() called with: ad = $ad")
        interstitialListener.onAdLoaded()

    }

}
