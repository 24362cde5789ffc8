/*
 * Bridges a MAX rewarded ad to the Google mobile ads mediation API in two phases. Load results go
 * to the MediationAdLoadCallback given at construction. On success that callback returns a
 * MediationRewardedAdCallback, which is kept and receives every later show event. Show events that
 * arrive before a successful load find no stored callback and are dropped.
 */
package app.repository

import app.storage.LogHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxRewardedAdapter

/**
 * Listener that handles rewarded ad load and show callbacks. Forwards these
 * events to AdMob SDK.
 */
class MaxRewardedAdapterListener(
    private val maxRewardedAdapter: MaxRewardedAdapter,
    private val callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
) : MaxRewardedAdListener {
    companion object {
        const val TAG = "MaxRewardedAdapterListener"
    }
    /**
     * Null until onAdLoaded runs; each later load success replaces it.
     */
    private var rewardedAdCallback: MediationRewardedAdCallback? = null
    //
    //  MaxAdListener interface methods
    //
    override fun onAdClicked(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdClicked() called with: ad = $ad")
        rewardedAdCallback?.reportAdClicked()
    }

    /**
     * Unlike load failure, a show failure goes to the stored show callback.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
        rewardedAdCallback?.onAdFailedToShow(
            AdError(error.code, error.message, "undefined")
        )
    }

    /**
     * Opened is reported before the impression, and both come from the single display event.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdDisplayed() called with: ad = $ad")
        rewardedAdCallback?.onAdOpened()
        rewardedAdCallback?.reportAdImpression()
    }

    override fun onAdHidden(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdHidden() called with: ad = $ad")
        rewardedAdCallback?.onAdClosed()
    }

    /**
     * Load failures go to the load callback, not the show callback, which is still null here if no
     * earlier load succeeded.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogHelper.logDebug(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
        callback.onFailure(
            AdError(
            error.code, error.message, "undefined"
        )
        )
    }

    /**
     * Passes the adapter as the loaded ad, and the returned callback is stored for show events.
     */
    override fun onAdLoaded(ad: MaxAd) {
        LogHelper.logDebug(TAG, "onAdLoaded() called with: ad = $ad")
        rewardedAdCallback = callback.onSuccess(maxRewardedAdapter)
    }

    //
    //  MaxRewardedAdListener interface methods
    //
    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        LogHelper.logDebug(TAG, "onRewardedVideoCompleted() called with: ad = $ad")
        rewardedAdCallback?.onVideoComplete()
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        LogHelper.logDebug(TAG, "onRewardedVideoStarted() called with: ad = $ad")
        rewardedAdCallback?.onVideoStart()
    }

    /**
     * The MaxReward is ignored; the user always gets RewardItem.DEFAULT_REWARD, whatever amount or
     * label MAX reports.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        LogHelper.logDebug(TAG, "onUserRewarded() called with: ad = $ad, reward = $reward")
        rewardedAdCallback?.onUserEarnedReward(RewardItem.DEFAULT_REWARD)
    }


}
