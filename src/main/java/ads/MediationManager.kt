/*
 * Routes ad calls for five formats to mediation providers picked per format by name from AdConfig.
 * While the manager is built, each format field asks the factory for a provider, keeps only that
 * format's ad object and records the provider in a set. initializeProviders later runs initialize
 * once per distinct provider. Show methods pass the current Plankton activity and a placement,
 * load methods just forward the call, and two methods open the AdMob or AppLovin debugging
 * screens.
 */
package ads

import app.storage.LogHelper.logDebug
import app.storage.LogHelper.logError
import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import io.zentetia.plankton.PlanktonUtils
import tracking.AdConfig
import javax.inject.Inject

class MediationManager
@Inject
constructor(
    private val mediationProviderFactory: MediationProviderFactory,
    adConfig: AdConfig
) {
    // This must stay declared above the format fields, because their initializers call
    // resolveProvider, which adds to this set, and the set would not yet be assigned if it were
    // declared later. Being a set, it stores a provider chosen for several formats only once; for
    // example, five formats all set to "admob" share the singleton AdMob provider and leave one
    // entry.
    private val providers = mutableSetOf<MediationProvider>()

    private val banner = resolveProvider(adConfig.bannerProvider).banner
    private val interstitial = resolveProvider(adConfig.interstitialProvider).interstitial
    private val rewarded = resolveProvider(adConfig.rewardedProvider).rewarded
    private val rewardedInterstitial = resolveProvider(adConfig.rewardedInterstitialProvider).rewardedInterstitial
    private val appOpen = resolveProvider(adConfig.appOpenProvider).appOpen

    fun resolveProvider(providerName: String?): MediationProvider {
        return mediationProviderFactory.createProvider(providerName).also(providers::add)
    }

    fun destroyBanner() {
        banner?.refresh()
    }

    fun initializeProviders() {
        providers.forEach(MediationProvider::initialize)
    }

    fun showInterstitial(placement: String) {
        interstitial?.show(activity = PlanktonUtils.currentActivity, placement = placement)
    }

    fun loadAppOpen() {
        appOpen?.load()
    }

    fun showRewarded(placement: String) {
        rewarded?.show(activity = PlanktonUtils.currentActivity, placement = placement)
    }

    fun loadInterstitial() {
        interstitial?.load()
    }

    fun showRewardedInterstitial(placement: String) {
        rewardedInterstitial?.show(activity = PlanktonUtils.currentActivity, placement = placement)
    }

    fun loadRewarded() {
        rewarded?.load()
    }

    fun loadRewardedInterstitial() {
        rewardedInterstitial?.load()
    }

    fun showAdMobDebugger() {
        logDebug(TAG, "Showing AdMob mediation debugger")
        // Checking the class by name keeps the launch call from running when the mediation test
        // suite library is not packaged.
        if (PlanktonUtils.isClassAvailable("com.google.android.ads.mediationtestsuite.MediationTestSuite")) {
            MediationTestSuite.launch(PlanktonUtils.currentActivity)
        } else
            logError(TAG, "AdMob MediationTestSuite dependency not found!")
    }

    fun showAppOpen() {
        appOpen?.show(activity = PlanktonUtils.currentActivity)
    }

    fun showBanner() {
        banner?.clear()
    }

    fun showMaxDebugger() {
        logDebug(TAG, "Showing MAX Mediation debugger")
        AppLovinSdk.getInstance(PlanktonUtils.currentActivity).showMediationDebugger()
    }

    companion object {
        const val TAG = "MediationManager"
    }
}
