/*
 * Exposes one method per ad action and passes each straight to the injected MediationManager. The
 * actions cover initialization, loading and showing of app-open, interstitial, rewarded and
 * rewarded-interstitial formats, and banner show and hide. The class keeps no state of its own.
 * Every action except the two debugger methods carries RequiresDependency of the Ad type, and the
 * load and show pairs add a format message plus a load-failure or show-failure method name.
 * Nothing here tracks whether a format was loaded before its show method is called.
 */
package app.ad

import ads.MediationManager
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import javax.inject.Inject
import javax.inject.Singleton
import app.storage.LogHelper

// Every @RequiresDependency method is woven with DependencyAspect. The body runs only when the SDK
// classes for the given type are present. Otherwise methodName/message are reported and a default
// value is returned.
@Singleton
class PlanktonAdAspect @Inject constructor(
    @JvmField val mediationManager: MediationManager
) {

    companion object {
        const val TAG = "PlanktonAd"
    }

    /**
     * Banner has a show-failure name but no load method; hideBannerAd and initialize give only the
     * type, with no message or methodName.
     */
    @RequiresDependency(type = DependencyType.Ad, message = "Banner", methodName = "OnAdFailedToShow")
    fun showBannerAd() {
        mediationManager.showBanner()
    }

    @RequiresDependency(type = DependencyType.Ad)
    fun hideBannerAd() {
        mediationManager.destroyBanner()
    }

    /**
     * Internal limits callers to this module; it logs a debug line before handing off to
     * initializeProviders.
     */
    @RequiresDependency(type = DependencyType.Ad)
    internal fun initialize() {
        LogHelper.logDebug(TAG, "Initializing Ad")
        mediationManager.initializeProviders()
    }

    @RequiresDependency(type = DependencyType.Ad, message = "AppOpen", methodName = "OnAdFailedToLoad")
    fun loadAppOpenAd() {
        mediationManager.loadAppOpen()
    }

    @RequiresDependency(type = DependencyType.Ad, message = "AppOpen", methodName = "OnAdFailedToShow")
    fun showAppOpenAd() {
        mediationManager.showAppOpen()
    }

    @RequiresDependency(type = DependencyType.Ad, message = "Interstitial", methodName = "OnAdFailedToLoad")
    fun loadInterstitialAd() {
        mediationManager.loadInterstitial()
    }

    /**
     * JvmOverloads adds a no-argument overload for Java callers that passes an empty placement.
     */
    @RequiresDependency(type = DependencyType.Ad, message = "Interstitial", methodName = "OnAdFailedToShow")
    @JvmOverloads
    fun showInterstitialAd(placement: String = "") {
        mediationManager.showInterstitial(placement)
    }

    @RequiresDependency(type = DependencyType.Ad, message = "Rewarded", methodName = "OnAdFailedToLoad")
    fun loadRewardedAd() {
        mediationManager.loadRewarded()
    }

    @RequiresDependency(type = DependencyType.Ad, message = "Rewarded", methodName = "OnAdFailedToShow")
    @JvmOverloads
    fun showRewardedAd(placement: String = "") {
        mediationManager.showRewarded(placement)
    }

    @RequiresDependency(type = DependencyType.Ad, message = "Rewarditial", methodName = "OnAdFailedToLoad")
    fun loadRewarditialAd() {
        mediationManager.loadRewardedInterstitial()
    }

    /**
     * Unlike the interstitial and rewarded show methods, placement has no default here, so every
     * caller must pass one.
     */
    @RequiresDependency(type = DependencyType.Ad, message = "Rewarditial", methodName = "OnAdFailedToShow")
    fun showRewarditialAd(placement: String) {
        mediationManager.showRewardedInterstitial(placement)
    }

    /**
     * Both debugger methods lack RequiresDependency and call the manager directly.
     */
    fun showAdMobDebugger() {
        mediationManager.showAdMobDebugger()
    }

    fun showMaxDebugger() {
        mediationManager.showMaxDebugger()
    }
}
