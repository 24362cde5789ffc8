/*
 * Supplies AdMob's ad objects for all five formats and starts the Google Mobile Ads SDK. Each ad
 * object is injected lazily and fetched through its getter on first use. A dagger Lazy returns the
 * same instance on later gets, and the provider itself is a singleton, so all formats routed here
 * share one object per format. initialize starts MobileAds with a listener that logs each
 * adapter's status, then starts the AppLovin adapters when the app's metadata holds an AppLovin
 * SDK key.
 */
package app.admob

import syvefen.AdController
import syvefen.AdPresenter
import ads.MediationProvider
import ads2.InterstitialAdManager
import app.ads.rewarded.RewardedAdManager
import app.repository.MaxAdapterInitializer
import app.storage.LogHelper.logDebug
import appopen.AdMobAppOpen
import banner.AdMobBanner
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.PlanktonUtils
import javax.inject.Inject
import javax.inject.Singleton
import app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd

@Singleton
class AdMobMediationProvider
@Inject
constructor(
    @ApplicationContext private val application: Context,
    private val bannerAd: Lazy<AdMobBanner>,
    private val interstitialAd: Lazy<InterstitialAdManager>,
    private val rewardedAd: Lazy<RewardedAdManager>,
    private val rewarditial: Lazy<AdMobRewardedInterstitialAd>,
    private val appOpenAd: Lazy<AdMobAppOpen>,
    private val maxAdapterInitializer: Lazy<MaxAdapterInitializer>
) : MediationProvider {
    override fun initialize() {
        MobileAds.initialize(application, InitializationLogger)
        initializeAppLovin()
    }

    // These overrides narrow the interface types: rewardedInterstitial and appOpen become
    // non-null, and banner, interstitial and rewarded expose their concrete AdMob classes.
    override val rewardedInterstitial: AdPresenter
        get() = rewarditial.get()

    override val appOpen: AdController
        get() = appOpenAd.get()

    override val banner: AdMobBanner
        get() = bannerAd.get()

    override val interstitial: InterstitialAdManager
        get() = interstitialAd.get()

    override val rewarded: RewardedAdManager
        get() = rewardedAd.get()

    /**
     * Initializes the AppLovin adapters when an AppLovin SDK key is configured.
     */
    private fun initializeAppLovin() {
        if (PlanktonUtils.getMetaStringOrDefault("applovin.sdk.key", "").isNotEmpty())
            maxAdapterInitializer.get().initialize(application)
    }

    // Once MobileAds reports that initialization is complete, this writes one debug entry per
    // adapter with its description, latency and state. The non-null assertion holds because each
    // key comes from the same map's key set.
    private object InitializationLogger : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            val adapterStatusMap = initializationStatus.adapterStatusMap
            for (adapterClass in adapterStatusMap.keys) {
                val status = adapterStatusMap[adapterClass]!!
                logDebug(
                    TAG,
                    "\nAdapter name: $adapterClass, \nDescription: ${status.description}, \nLatency: ${status.latency} \nStatus: ${status.initializationState}"
                )
            }
        }
    }

    companion object {
        const val TAG = "AdMobMediationProvider"
    }
}
