/*
 * Shows IronSource rewarded videos and forwards their lifecycle events to Unity as "Rewarded" ad
 * events. The SDK is initialized lazily by the listener registered in init: the first activity
 * creation it sees runs initialize. initialize installs the rewarded listener, calls
 * IronSource.init, and then sets the flag so later activity creations skip it. load() does
 * nothing. show checks availability and either shows the configured placement or reports a failed
 * show. RewardedListener sends opened, closed, rewarded and show-failed callbacks to Unity and
 * only logs the rest.
 */
package app.delegation

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import syvefen.AdProvider
import app.storage.LogHelper
import tracking.AdConfig
import ads.bridge.UnityBridge
import callbacks.ActivityResumeListener
import io.zentetia.plankton.PlanktonUtils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class IronSourceRewardedAd @Inject constructor(
    private val adConfig: AdConfig
) : AdProvider {
    /**
     * Starts false and is set by initialize, so later onActivityCreated calls do not initialize
     * the SDK again.
     */
    private val initialized = AtomicBoolean(false)

    init {
        val application = PlanktonUtils.getApplication()

        // Initialization waits for the next onActivityCreated after this instance is constructed.
        // An activity that already exists does not trigger it.
        application.addActivityListener(object : ActivityResumeListener {
            override fun onActivityCreated(activity: Activity) {
                if (!initialized.get()) {
                    initialize(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
    }


    private fun initialize(activity: Activity) {
        // The listener is set before IronSource.init so SDK callbacks have a receiver from the
        // start.
        setRewardedListener()
        IronSource.init(activity, adConfig.appKey, IronSource.AD_UNIT.REWARDED_VIDEO)
        initialized.set(true)
    }

    /**
     * No-op: show relies only on IronSource.isRewardedVideoAvailable().
     */
    override fun load() {
    }

    override fun show(activity: Activity, placement: String) {
        // The placement from the ad config is shown, not the one passed in
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(adConfig.placement)
        } else {
            LogHelper.logDebug(TAG, "Failed to show rewarded: Ad is not loaded yet")
            // An unavailable ad produces the same Unity event as an SDK show failure, with no
            // retry.
            UnityBridge.AdEvents.onAdFailedToShow("Rewarded")
        }
    }

    private fun setRewardedListener() {
        IronSource.setRewardedVideoListener(RewardedListener())
    }

    class RewardedListener : RewardedVideoListener {
        override fun onRewardedVideoAdOpened() {
            UnityBridge.AdEvents.sendAdShowed("Rewarded", MEDIATION_TYPE, null)
        }

        override fun onRewardedVideoAdClosed() {
            UnityBridge.AdEvents.onAdClosed("Rewarded")
        }

        override fun onRewardedVideoAdStarted() {
            LogHelper.logDebug(TAG, "onRewardedVideoAdStarted() called")
        }

        override fun onRewardedVideoAdEnded() {
            LogHelper.logDebug(TAG, "onRewardedVideoAdEnded() called")
        }

        override fun onRewardedVideoAdRewarded(placement: Placement) {
            // The Placement argument is ignored, so Unity receives only the ad type.
            UnityBridge.AdEvents.onAdRewarded("Rewarded")
        }

        override fun onRewardedVideoAdShowFailed(error: IronSourceError) {
            UnityBridge.AdEvents.onAdFailedToShow("Rewarded")
        }

        override fun onRewardedVideoAdClicked(placement: Placement) {
            LogHelper.logDebug(
                TAG,
                "onRewardedVideoAdClicked() called with: placement = $placement"
            )
        }

        /**
         * Availability changes are only logged, because show checks availability itself at call
         * time.
         */
        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            LogHelper.logDebug(
                TAG,
                "onRewardedVideoAvailabilityChanged() called with: available = $available"
            )
        }
    }

    companion object {
        private const val TAG = "IronSourceRewarded"
        private const val MEDIATION_TYPE = "ironsource_mediation"
    }
}
