/*
 * Bridges a Google Mobile Ads custom-event interstitial to an AppLovin MAX interstitial.
 * requestInterstitialAd builds a MAX ad for the current activity, routes its events to the
 * supplied listener through MaxInterstitialAdapterListener, starts loading and stores the ad.
 * showInterstitial and onDestroy both act on that stored ad, so before any request
 * showInterstitial only logs and onDestroy skips the release.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import io.zentetia.plankton.PlanktonUtils
import app.repository.MaxAdapterInitializer
import app.repository.MaxInterstitialAdapterListener
import app.storage.LogHelper

/**
 * Custom event adapter interstitial for Max SDK.
 */
class MaxInterstitialAdapter : CustomEventInterstitial {
    private var interstitialAd: MaxInterstitialAd? = null

    companion object {
        const val TAG = "MaxInterstitialAdapter"
    }

    override fun requestInterstitialAd(
        context: Context,
        customEventInterstitialListener: CustomEventInterstitialListener,
        adUnitId: String?,
        mediationAdRequest: MediationAdRequest,
        bundle: Bundle?
    ) {
        // The ad is bound to the activity PlanktonUtils reports as current, not to the context
        // argument.
        val ad = MaxInterstitialAd(adUnitId, PlanktonUtils.getCurrentActivity())
        ad.setListener(MaxInterstitialAdapterListener(customEventInterstitialListener))
        ad.setRevenueListener(MaxAdapterInitializer.provideRevenueListener())
        ad.loadAd()
        // Kept so that showInterstitial and onDestroy act on the most recent request.
        interstitialAd = ad
    }

    override fun showInterstitial() {
        // isReady stays false until MAX has finished loading, so an early call only logs.
        if (interstitialAd != null && interstitialAd!!.isReady) {
            if (interstitialAd != null) {
                interstitialAd!!.showAd()
            }
        } else {
            LogHelper.logDebug(TAG, "The interstitial ad is not loaded yet")
        }
    }

    override fun onDestroy() {
        LogHelper.logDebug(TAG, "onDestroy: ")
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
    }

    override fun onPause() {
        LogHelper.logDebug(TAG, "onPause() called")
    }

    override fun onResume() {
        LogHelper.logDebug(TAG, "onResume() called")
    }
}
