/*
 * Loads and shows one AdMob rewarded interstitial and forwards its events to Unity through
 * UnityBridge.AdEvents under the Rewarditial ad type. load() answers at once when an ad is held,
 * or requests one on the UI thread. A successful load stores the ad and runs setupCallbacks() to
 * attach the revenue listener and the full-screen callback. show() passes the held ad a single
 * reward listener, and the full-screen callback reports shown, closed and failed states.
 */
package app.admob.rewardedinterstitial

import ads.bridge.AdEventNames
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import app.admob.AdMobRevenueListener
import app.storage.LogHelper
import ads.bridge.UnityBridge
import syvefen.AdPresenter
import tracking.AdFormat
import io.zentetia.plankton.PlanktonUtils

/**
 * Wraps one AdMob rewarded interstitial ad; at most one loaded ad is held, and it is dropped once
 * shown so the next load fetches a fresh one.
 */
class AdMobRewardedInterstitialAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AdPresenter {

    companion object {
        const val TAG = "AdMobRewarditial"
        const val AD_TYPE = "Rewarditial"
    }

    /**
     * Set only by a successful load; cleared on load failure and when content appears. A failed
     * show leaves it set, so the same ad can be shown again.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null

    override fun load() {
        // A held ad needs no request, but Unity still gets onAdLoaded so every load() call is
        // answered.
        if (rewardedInterstitialAd != null) {
            UnityBridge.AdEvents.onAdLoaded(AD_TYPE)
            return
        }

        val loadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                LogHelper.logDebug(TAG, "Loaded ad -> " + ad.adUnitId)
                rewardedInterstitialAd = ad
                setupCallbacks()
                UnityBridge.AdEvents.onAdLoaded(AD_TYPE)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                rewardedInterstitialAd = null
                PlanktonUtils.logAdError(TAG, "OnAdFailedToLoad", loadAdError)
                UnityBridge.AdEvents.onAdFailedToLoad(AD_TYPE)
            }
        }

        // load() receives no activity, so the request uses PlanktonUtils.getCurrentActivity() and
        // runs on the UI thread.
        PlanktonUtils.runOnUiThread {
            RewardedInterstitialAd.load(
                PlanktonUtils.getCurrentActivity(), unitId, AdRequest.Builder().build(), loadCallback
            )
        }
    }

    override fun show(activity: Activity, placement: String) {
        if (rewardedInterstitialAd != null) {
            // The null check runs on the caller's thread and the show later on the UI thread, so
            // ?. skips the show if the field was cleared in between.
            activity.runOnUiThread {
                rewardedInterstitialAd?.show(activity, RewardListener)
            }
        } else {
            LogHelper.logDebug(TAG, "The rewarded interstitial ad is not loaded yet")
            UnityBridge.AdEvents.onAdFailedToShow(AD_TYPE, AdEventNames.AD_NULL)
        }
    }

    private object RewardListener : OnUserEarnedRewardListener {

        override fun onUserEarnedReward(rewardItem: RewardItem) {
            UnityBridge.AdEvents.onAdRewarded(AD_TYPE)
        }

    }

    private fun setupCallbacks() {
        revenueListener.setAdFormat(AdFormat.RewardedInterstitial)
        rewardedInterstitialAd?.onPaidEventListener = revenueListener
        rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Source name and response info are read before the field is cleared below; after
                // that both lookups would give null.
                revenueListener.setAdSourceName(rewardedInterstitialAd?.responseInfo?.mediationAdapterClassName)
                UnityBridge.AdEvents.onAdShown(AD_TYPE, rewardedInterstitialAd?.responseInfo)
                rewardedInterstitialAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                UnityBridge.AdEvents.onAdClosed(AD_TYPE)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                PlanktonUtils.logAdError(TAG, "OnAdFailedToShow", adError)
                UnityBridge.AdEvents.onAdFailedToShow(AD_TYPE, AdEventNames.ADMOB_FAILURE)
            }

            override fun onAdImpression() {
                LogHelper.logDebug(TAG, "onAdImpression() called")
            }
        }
    }
}
