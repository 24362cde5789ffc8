/*
 * Wraps one AdMob app-open ad behind AdController and reports each outcome to Unity as UnityBridge
 * events tagged "AppOpen". load requests an ad on the current activity's UI thread and keeps at
 * most one ad in appOpenAd. When an ad arrives, setupCallbacks attaches the revenue listener and
 * full-screen callbacks before the loaded event fires. show displays the held ad, or reports
 * AD_NULL when there is none. Once the ad is shown, the reference is cleared, so the next load
 * fetches a new ad.
 */
package appopen

import ads.bridge.AdEventNames
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.admob.AdMobRevenueListener
import app.storage.LogHelper
import ads.bridge.UnityBridge
import syvefen.AdController
import tracking.AdFormat
import io.zentetia.plankton.PlanktonUtils

class AdMobAppOpen(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AdController {

    companion object {
        const val TAG = "AdMobAppOpen"
    }

    private var appOpenAd: AppOpenAd? = null

    override fun load() {
        // A held ad counts as loaded, so a repeated call reports success again without making a
        // new request.
        if (appOpenAd != null) {
            UnityBridge.AdEvents.onAdLoaded("AppOpen")
            return
        }

        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // Callbacks are attached before the loaded event goes out, so a show that follows
                // that event finds the listeners already in place.
                setupCallbacks()
                UnityBridge.AdEvents.onAdLoaded("AppOpen")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                appOpenAd = null
                PlanktonUtils.logAdError(TAG,"OnAdFailedToLoad", loadAdError)
                UnityBridge.AdEvents.onAdFailedToLoad("AppOpen")
            }
        }

        // The request is posted to the UI thread of whichever activity is current when load runs,
        // and it always asks for a portrait ad.
        PlanktonUtils.getCurrentActivity().runOnUiThread {
            AppOpenAd.load(
                PlanktonUtils.getCurrentActivity().application, unitId, AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
        }
    }

    override fun show(activity: Activity) {
        if (appOpenAd != null) {
            activity.runOnUiThread {
                // The field is read again inside the posted block, because it can change between
                // the null check and the block running.
                appOpenAd?.show(activity)
            }
        } else {
            LogHelper.logDebug(TAG,"The appOpen ad is not loaded yet.")
            UnityBridge.AdEvents.onAdFailedToShow("AppOpen", AdEventNames.AD_NULL)
        }
    }

    private fun setupCallbacks() {
        // The revenue listener is tagged with the AppOpen format each time a new ad arrives,
        // before any paid event can reach it.
        revenueListener.setAdFormat(AdFormat.AppOpen)
        appOpenAd?.onPaidEventListener = revenueListener
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                revenueListener.setAdSourceName(appOpenAd?.responseInfo?.mediationAdapterClassName)
                UnityBridge.AdEvents.onAdShown("AppOpen", appOpenAd?.responseInfo)
                // Clearing the field after showing makes each ad single-use, so a later show
                // reports AD_NULL until load runs again.
                appOpenAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                UnityBridge.AdEvents.onAdClosed("AppOpen")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                PlanktonUtils.logAdError(TAG,"OnAdFailedToShow", adError)
                UnityBridge.AdEvents.onAdFailedToShow("AppOpen", AdEventNames.ADMOB_FAILURE)
            }

            override fun onAdImpression() {
                LogHelper.logDebug(TAG,"onAdImpression() called")
            }
        }
    }
}
