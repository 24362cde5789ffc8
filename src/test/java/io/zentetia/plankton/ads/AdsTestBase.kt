package io.zentetia.plankton.ads

import ads.MediationManager
import ads.MediationProviderFactory
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ad.PlanktonAdAspect
import app.admob.AdMobMediationProvider
import app.admob.AdMobRevenueListener
import app.di.modules.AdProviderModule
import app.message.MessageHandler
import app.repository.MaxAdapterInitializer
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import dagger.Lazy
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import ir.tapsell.plus.TapsellPlus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import tracking.AdConfig

/** What the ad tests share: the stand-ins' switches reset, ads over another AdConfig, the screen. */
abstract class AdsTestBase : SdkTestBase() {
    private val activities = mutableListOf<Activity>()

    @After
    fun resetSwitches() {
        // The fail switches are static, so each is reset after every test to leave later tests
        // unaffected.
        MobileAds.failLoads = false
        MobileAds.failShows = false
        AppLovinSdk.failLoads = false
        AppLovinSdk.failShows = false
        IronSource.failLoads = false
        TapsellPlus.failLoads = false
    }

    /** Unity's activity; creating it also builds the ad slots that wait for an activity. */
    fun activity(): Activity = startUnityActivity().also { activities += it }

    fun heard(method: String) = unityMessages(method)

    fun format(json: String): String = JSONObject(json).getString("format")

    /** The factory the graph handed its MediationManager (its networks are the graph's singletons). */
    fun graphFactory() = MediationManager::class.java.getDeclaredField("mediationProviderFactory")
        .apply { isAccessible = true }.get(Plankton().ad.mediationManager) as MediationProviderFactory

    /**
     * Arguments follow AdConfig's order: provider then unit id for each type, then key, appKey and
     * the three placements, all null.
     */
    fun config(network: String, interstitialIds: String = "int", rewardedIds: String = "rew") = AdConfig(
        network, "ban", network, interstitialIds, network, rewardedIds, network, "rewit", network, "open",
        null, null, null, null, null
    )

    /** The member Unity calls, over a MediationManager whose AdConfig names [network] for every type. */
    fun adFor(network: String) = PlanktonAdAspect(MediationManager(graphFactory(), config(network)))

    /** The member Unity calls, over AdMob built as AdProviderModule builds it from these unit ids. */
    fun admobAdFor(interstitialIds: String, rewardedIds: String): PlanktonAdAspect {
        val config = config("admob", interstitialIds, rewardedIds)
        val analytics = Plankton().analytics
        // Each ad type gets its own revenue listener.
        fun revenue() = AdMobRevenueListener(analytics)
        val m = AdProviderModule
        // Each part is Lazy, so an ad type is built only when first used.
        val admob = AdMobMediationProvider(
            RuntimeEnvironment.getApplication(), Lazy { m.provideBannerAd(config, revenue())!! },
            Lazy { m.provideInterstitialAdManager(config, MessageHandler(), revenue())!! },
            Lazy { m.provideRewardedAdManager(config, MessageHandler(), revenue())!! },
            Lazy { m.provideAdMobRewardedInterstitialAd(config, revenue())!! }, Lazy { m.provideAppOpenAd(config, revenue())!! },
            Lazy { MaxAdapterInitializer(analytics) }
        )
        // Only AdMob is wired in; naming any other network fails when it is first used.
        return PlanktonAdAspect(MediationManager(MediationProviderFactory(Lazy { admob }, unnamed(), unnamed(), unnamed()), config))
    }

    private fun <T> unnamed() = Lazy<T> { error("network not named") }

    /** Loads, waits for Unity to hear it, shows, waits for the close; the show was heard once. */
    fun loadShowAndClose(type: String, load: () -> Unit, show: () -> Unit) {
        load()
        waitFor { type in heard("OnAdLoaded") }
        show()
        waitFor { type in heard("OnAdClosed") }
        // OnAdShowed names the format in lower case, e.g. "rewarded" for Rewarded.
        assertEquals(1, heard("OnAdShowed").count { format(it) == type.lowercase() })
    }

    /** Whether a banner layout (BannerAd.load's) shows a view in any activity started. */
    fun bannerShown() = activities.flatMap { tree(it.window.decorView) }
        .any { it is RelativeLayout && it.isShown && it.childCount > 0 }

    /**
     * Depth-first, each view before its children.
     */
    private fun tree(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())
}
