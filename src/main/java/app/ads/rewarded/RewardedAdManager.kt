/*
 * Loads and shows rewarded video ads from the Google Mobile Ads SDK across several ad unit ids,
 * keeping one PlanktonVideoAd slot per unit in a map keyed by unit id. The slots are created only
 * when the activity callback registered in init runs, so until then load() requests nothing.
 * load() reports an already ready ad at once, then on the UI thread requests an ad for every slot
 * not loaded; RewardedLoadCallback fills the slot and attaches the show callback and revenue
 * listener. show() plays the first loaded slot, and RewardedShowCallback marks that slot spent on
 * show or failure so the next load() refills it, while reward, show, close and failure are
 * forwarded as AdEvents.
 */
package app.ads.rewarded

import ads.bridge.AdEventNames
import syvefen.AdProvider
import ads.bridge.UnityBridge.AdEvents
import android.app.Activity
import app.ad.PlanktonVideoAd
import app.admob.AdMobRevenueListener
import app.message.MessageHandler
import app.storage.LogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.zentetia.plankton.PlanktonUtils
import tracking.AdFormat

/**
 * 리워드 비디오 광고 매니저
 */
class RewardedAdManager(
    unitId: String,
    private val messageHandler: MessageHandler,
    private val revenueListener: AdMobRevenueListener
) : AdProvider {

    /**
     * Its size is passed to the message handler in init as the unit count.
     */
    private val unitIds = splitUnitIds(unitId)
    /**
     * Keyed by ad unit id; the load callback finds its slot through rewardedAd.adUnitId, and
     * insertion order follows unitIds.
     */
    private val ads = mutableMapOf<String, PlanktonVideoAd>()
    private var placement: String = ""

    companion object {
        private const val TAG = "AdMobRewarded"
    }

    init {
        messageHandler.configure(unitIds.size, "Rewarded")
        PlanktonUtils.registerActivityCallback {
            // The guard keeps existing slots, and any ads loaded into them, if the callback runs
            // again.
            if (ads.isEmpty()) {
                unitIds.forEach { unitId ->
                    ads[unitId] = PlanktonVideoAd(null)
                }
            }
        }
    }

    override fun load() {
        LogHelper.logDebug(TAG, "loading... Ads list: " + ads.map { "${it.key}:${it.value.isLoaded}" })
        // The reset comes before the early notifyLoaded, so an ad left over from an earlier round
        // is still reported after the reset.
        messageHandler.reset()
        val adList = ads.values.toList()
        // A cached ad counts as loaded right away, and loading still goes on for the empty slots.
        if (hasReadyAd(adList)) {
            messageHandler.notifyLoaded()
        }
        // Each missing unit gets its own request and callback instance, made with the current
        // activity on the UI thread.
        PlanktonUtils.runOnUiThread {
            ads.forEach { (unitId, ad) ->
                if (!ad.isLoaded) {
                    RewardedAd.load(
                        PlanktonUtils.getCurrentActivity(),
                        unitId,
                        AdRequest.Builder().build(),
                        RewardedLoadCallback()
                    )
                }
            }
        }
    }

    override fun show(activity: Activity, placement: String) {
        this.placement = placement
        LogHelper.logDebug(TAG, "showing... Ads list: " + ads.map { "${it.key}:${it.value.isLoaded}" })
        this.placement = placement
        val adList = ads.values.toList()
        // With no ready slot the caller gets a failure event with AD_NULL instead of a show
        // attempt.
        if (hasReadyAd(adList))
            showAd()
        else {
            LogHelper.logDebug(TAG, "The rewarded ad is not loaded yet")
            AdEvents.onAdFailedToShow("Rewarded", AdEventNames.AD_NULL)
        }

    }

    private inner class RewardedLoadCallback : RewardedAdLoadCallback() {

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            LogHelper.logDebug(TAG, "Loaded ad -> " + rewardedAd.adUnitId)
            // A result whose unit id has no slot is not stored, but notifyLoaded below still fires
            // for it.
            ads[rewardedAd.adUnitId]?.let { ad ->
                rewardedAd.fullScreenContentCallback = RewardedShowCallback(rewardedAd.adUnitId)
                rewardedAd.onPaidEventListener = getRewardedRevenueListener()
                ad.ad = rewardedAd
                // Set last, after the callbacks and the ad are attached, so showAd only picks a
                // slot that is fully prepared.
                ad.isLoaded = true
            }
            messageHandler.notifyLoaded()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            PlanktonUtils.logAdError(TAG, "OnAdFailedToLoad", adError)
            LogHelper.logDebug(TAG, "Failed to load ad")
            // Counts as the failure of one unit; the requests for other units are unaffected.
            messageHandler.onPartFailedToLoad()
        }

    }

    /**
     * A single shared listener, so every reward is reported through the same event with no unit
     * data.
     */
    private object RewardListener : OnUserEarnedRewardListener {

        override fun onUserEarnedReward(rewardItem: RewardItem) {
            AdEvents.onAdRewarded("Rewarded")
        }

    }

    /**
     * One instance per loaded ad, bound to its unit id so the events update the right slot.
     */
    private inner class RewardedShowCallback(private val unitId: String) : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            LogHelper.logDebug(TAG, "Showed ad -> $unitId")
            ads[unitId]?.let { ad ->
                revenueListener.setAdSourceName((ad.ad as RewardedAd).responseInfo.mediationAdapterClassName)
                // A rewarded ad object can be shown only once, so the slot is cleared and the next
                // load() requests a new ad for this unit.
                ad.isLoaded = false
                AdEvents.onAdShown("Rewarded", (ad.ad as RewardedAd).responseInfo)
            }
        }

        override fun onAdDismissedFullScreenContent() {
            AdEvents.onAdClosed("Rewarded")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            PlanktonUtils.logAdError(TAG, "OnAdFailedToShow", adError)
            // A failed ad is spent too, so the next load requests a replacement.
            ads[unitId]?.isLoaded = false
            AdEvents.onAdFailedToShow("Rewarded", AdEventNames.ADMOB_FAILURE)
        }

        override fun onAdImpression() {
            LogHelper.logDebug(TAG, "onAdImpression() called")
        }

    }

    /**
     * Every rewarded ad gets this same listener instance, with its format set to Rewarded each
     * time.
     */
    private fun getRewardedRevenueListener(): AdMobRevenueListener {
        revenueListener.setAdFormat(AdFormat.Rewarded)
        return revenueListener
    }

   private fun showAd() {
        PlanktonUtils.runOnUiThread {
            // Picks the first loaded slot in map order, which is the order of unitIds; for units a
            // and b both loaded, a is shown.
            ads.values.first { it.isLoaded }.let { ad ->
                (ad.ad as RewardedAd).show(
                    PlanktonUtils.getCurrentActivity(),
                    RewardListener
                )
            }
        }
    }

}
