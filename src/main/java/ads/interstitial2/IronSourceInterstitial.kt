/*
 * Loads and shows IronSource interstitials and relays their outcomes to Unity. The first activity
 * creation runs initSdk, which installs a listener on the SDK and then initializes the SDK for the
 * interstitial unit. load() only requests an ad, and readiness comes back later through
 * onInterstitialAdReady. show() checks readiness with the SDK itself, so it does not depend on
 * those callbacks.
 */
package ads.interstitial2

import syvefen.AdProviderBase
import android.app.Activity
import ads.bridge.UnityBridge
import app.ad.PlanktonVideoAd
import app.storage.LogHelper
import callbacks.ActivityResumeListener
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import io.zentetia.plankton.PlanktonUtils
import tracking.AdConfig
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class IronSourceInterstitial @Inject constructor(
    private val adConfig: AdConfig
) : AdProviderBase {
    /**
     * Set at the start of initSdk and never cleared; load() and show() do not consult it.
     */
    private val initialized = AtomicBoolean(false)

    init {
        PlanktonUtils.application.addActivityListener(object : ActivityResumeListener {
            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityCreated(activity: Activity) {
                if (!initialized.get()) {
                    initSdk(activity)
                }
            }
        })
    }

    private fun initSdk(activity: Activity) {
        initialized.set(true)
        // Installed before init, so the listener is already in place for every load requested
        // afterwards.
        registerListener()
        IronSource.init(activity, adConfig.appKey, IronSource.AD_UNIT.INTERSTITIAL)
    }

    /**
     * The placement argument is ignored and the configured interstitialPlacement is always shown.
     * When no ad is ready, Unity gets the same failure-to-show event that
     * onInterstitialAdShowFailed sends.
     */
    override fun show(activity: Activity, placement: String) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(adConfig.interstitialPlacement)
        } else {
            LogHelper.logDebug(TAG, "Failed to show interstitial: Ad is not loaded yet")
            UnityBridge.AdEvents.onAdFailedToShow("Interstitial")
        }
    }

    override fun splitUnitIds(str: String): List<String> {
        return super.splitUnitIds(str)
    }

    override fun load() {
        IronSource.loadInterstitial()
    }

    override fun hasReadyAd(list: List<PlanktonVideoAd>): Boolean {
        return super.hasReadyAd(list)
    }

    private fun registerListener() {
        IronSource.setInterstitialListener(InterstitialEventListener())
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the provider and reaches TAG
     * and MEDIATION_NAME through the companion. Load and show results become Unity events named
     * "Interstitial"; clicks and successful shows are only logged.
     */
    class InterstitialEventListener : InterstitialListener {
        override fun onInterstitialAdReady() {
            UnityBridge.AdEvents.onAdLoaded("Interstitial")
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError) {
            LogHelper.logDebug(TAG, "Failed to load interstitial: $error")
            UnityBridge.AdEvents.onAdFailedToLoad("Interstitial")
        }

        override fun onInterstitialAdOpened() {
            UnityBridge.AdEvents.sendAdShowed("Interstitial", MEDIATION_NAME, null)
        }

        override fun onInterstitialAdClosed() {
            UnityBridge.AdEvents.onAdClosed("Interstitial")
        }

        override fun onInterstitialAdShowSucceeded() {
            LogHelper.logDebug(TAG, "onInterstitialAdShowSucceeded() called")
        }

        override fun onInterstitialAdShowFailed(error: IronSourceError) {
            LogHelper.logDebug(TAG, "Failed to show interstitial: $error")
            UnityBridge.AdEvents.onAdFailedToShow("Interstitial")
        }

        override fun onInterstitialAdClicked() {
            LogHelper.logDebug(TAG, "onInterstitialAdClicked() called")
        }
    }

    companion object {
        private const val TAG = "IronSourceInterstitial"
        private const val MEDIATION_NAME = "ironsource_mediation"
    }
}
