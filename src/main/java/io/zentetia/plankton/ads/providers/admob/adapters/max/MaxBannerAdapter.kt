package io.zentetia.plankton.ads.providers.admob.adapters.max

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import app.repository.MaxAdapterInitializer
import app.repository.MaxBannerAdapterListener
import app.storage.LogHelper

/**
 * Custom event adapter banner for Max SDK.
 */
class MaxBannerAdapter : CustomEventBanner {
    /**
     * Held so onDestroy can release the view; stays null until requestBannerAd runs.
     */
    private var mAdView: MaxAdView? = null

    companion object {
        const val TAG = "MaxBannerAdapter"
    }

    override fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
        LogHelper.logDebug(TAG, "onDestroy() called")
    }

    override fun onPause() {
        LogHelper.logDebug(TAG, "onPause() called")
    }

    override fun onResume() {
        LogHelper.logDebug(TAG, "onResume() called")
    }

    override fun requestBannerAd(
        context: Context,
        customEventBannerListener: CustomEventBannerListener,
        adUnitId: String?,
        adSize: AdSize,
        mediationAdRequest: MediationAdRequest,
        bundle: Bundle?
    ) {
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        val adView = MaxAdView(
            adUnitId,
            context as Activity
        )

        // Set the custom event banner listener on AppLovin Max SDK,
        // so that it may use it to forward event to our custom event banner listener,
        // which is a listener knows nothing about ad network
        adView.setListener(MaxBannerAdapterListener(customEventBannerListener, adView))
        // Revenue callbacks come from MaxAdapterInitializer, so this adapter does no revenue
        // reporting of its own.
        adView.setRevenueListener(MaxAdapterInitializer.provideRevenueListener())
        adView.loadAd()
        // Assigned after loadAd, so onDestroy before this point has nothing to destroy.
        mAdView = adView
    }
}
