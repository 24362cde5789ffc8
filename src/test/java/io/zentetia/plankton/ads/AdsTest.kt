/*
 * Exercises the ad path from the object Unity reaches through Plankton().ad to the messages Unity
 * hears. It runs first over the shipped AdMob configuration, then over AppLovin, IronSource and
 * TapsellPlus providers taken from the graph's factory. Tests create the activity the slots wait
 * for, trigger loads and shows, and wait on the recorded Unity messages. Static switches on
 * MobileAds and AppLovinSdk force failures, and the base class resets them after each test.
 */
package io.zentetia.plankton.ads

import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.Plankton
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

/** The ad jobs, from the member Unity calls (Plankton().ad) to what Unity hears. */
class AdsTest : AdsTestBase() {

    // The shipped plankton_config names AdMob for every ad type.

    @Test
    fun admobBannerShowsShowsAgainFromAGameThreadAndHides() {
        activity()
        val ad = Plankton().ad
        ad.showBannerAd()
        waitFor { heard("OnAdShowed").any { format(it) == "banner" } }
        // OnAdLoaded carries the bare format name, while OnAdShowed carries JSON; that is why
        // format() is used above and a plain list here.
        assertEquals(listOf("Banner"), heard("OnAdLoaded"))
        assertTrue(bannerShown())
        // A show from another thread must still load a new banner, so a second Banner load is
        // expected. The wait also stops on a failed load, so the assertion below reports it.
        thread { ad.showBannerAd() }.join()
        waitFor { heard("OnAdLoaded").size == 2 || heard("OnAdFailedToLoad").isNotEmpty() }
        assertEquals(listOf("Banner", "Banner"), heard("OnAdLoaded"))
        assertTrue(bannerShown())
        ad.hideBannerAd()
        waitFor { !bannerShown() }
    }

    @Test
    fun admobInterstitialLoadsAndShowsAtAPlacement() {
        activity()
        Plankton().ad.run { loadShowAndClose("Interstitial", ::loadInterstitialAd) { showInterstitialAd("level_end") } }
    }

    @Test
    fun admobRewardedShowGrantsTheReward() {
        activity()
        Plankton().ad.run { loadShowAndClose("Rewarded", ::loadRewardedAd) { showRewardedAd("bonus") } }
        assertEquals(listOf("Rewarded"), heard("OnAdRewarded"))
    }

    @Test
    fun admobRewardedInterstitialShowGrantsTheReward() {
        activity()
        Plankton().ad.run { loadShowAndClose("Rewarditial", ::loadRewarditialAd) { showRewarditialAd("bonus") } }
        assertEquals(listOf("Rewarditial"), heard("OnAdRewarded"))
    }

    @Test
    fun admobAppOpenLoadsAndShows() {
        activity()
        Plankton().ad.run { loadShowAndClose("AppOpen", ::loadAppOpenAd, ::showAppOpenAd) }
    }

    /** A full-screen ad that failed to show is spent: the next load fetches a new one, which shows. */
    @Test
    fun aFailedShowIsLoadedAgainByTheNextLoad() {
        val max = adFor("applovin")
        activity()
        for (ad in listOf(Plankton().ad, max)) {
            // Runs the fail-then-reload cycle for interstitial and rewarded ads on both the
            // shipped AdMob path and MAX, four cycles in all.
            for ((load, show) in listOf(ad::loadInterstitialAd to { ad.showInterstitialAd("p") }, ad::loadRewardedAd to { ad.showRewardedAd("p") })) {
                // The counts are taken per cycle because messages from earlier cycles stay in the
                // recorded lists.
                val (loaded, failed, shown) = listOf("OnAdLoaded", "OnAdFailedToShow", "OnAdShowed").map { heard(it).size }
                load()
                waitFor { heard("OnAdLoaded").size > loaded }
                MobileAds.failShows = true; AppLovinSdk.failShows = true
                show()
                waitFor { heard("OnAdFailedToShow").size > failed }
                MobileAds.failShows = false; AppLovinSdk.failShows = false
                load()
                // Asking for loaded + 1 requires a second load within this cycle, so the ad that
                // failed is not reused as still loaded.
                waitFor { heard("OnAdLoaded").size > loaded + 1 }
                show()
                waitFor { heard("OnAdShowed").size > shown || heard("OnAdFailedToShow").size > failed + 1 }
                // Exactly one failure in this cycle means the reloaded ad showed rather than
                // failing again.
                assertEquals(failed + 1, heard("OnAdFailedToShow").size)
            }
        }
    }

    /** The reason ad_null comes from the ad's own code: the dependency guard let the call run. */
    @Test
    fun aShowWithNothingLoadedReportsTheFailure() {
        activity()
        // No load comes before these shows, so each format fails on its own, in call order.
        Plankton().ad.run { showInterstitialAd("p"); showRewardedAd("p"); showRewarditialAd("p"); showAppOpenAd() }
        val failures = heard("OnAdFailedToShow").map { JSONObject(it) }
        assertEquals(listOf("Interstitial", "Rewarded", "Rewarditial", "AppOpen"), failures.map { it.getString("format") })
        assertTrue(failures.all { it.getString("reason") == "ad_null" })
    }

    // Another network named for every ad type: the graph's own provider factory and networks.

    @Test
    fun appLovinServesBannerInterstitialAndRewarded() = networkServes("applovin")

    @Test
    fun ironSourceServesBannerInterstitialAndRewarded() = networkServes("ironsource")

    @Test
    fun tapsellPlusServesBannerInterstitialAndRewarded() = networkServes("tapsellplus")

    /**
     * Serves banner, interstitial and rewarded ads from one network. The banner must appear, and
     * both full-screen ads must close with only the rewarded one granting a reward and no show
     * failing. Hiding and then showing the banner must load a second banner.
     */
    private fun networkServes(network: String) {
        activity() // IronSource starts its ads in the activity current when the next one is created
        val ad = adFor(network)
        activity()
        ad.showBannerAd()
        waitFor { "Banner" in heard("OnAdLoaded") && bannerShown() }
        ad.loadInterstitialAd()
        ad.loadRewardedAd()
        waitFor { "Interstitial" in heard("OnAdLoaded") }
        ad.showInterstitialAd("level_end")
        ad.showRewardedAd("bonus")
        waitFor { heard("OnAdClosed").containsAll(listOf("Interstitial", "Rewarded")) }
        assertEquals(listOf("Rewarded"), heard("OnAdRewarded"))
        // An empty list shows the rewarded ad was loaded by the time it showed, even though only
        // the interstitial load was awaited.
        assertEquals(emptyList<String>(), heard("OnAdFailedToShow"))
        ad.hideBannerAd()
        waitFor { !bannerShown() }
        ad.showBannerAd()
        // A count of two checks that the banner loaded anew after hiding, rather than the hidden
        // one being reused.
        waitFor { heard("OnAdLoaded").count { it == "Banner" } == 2 && bannerShown() }
    }

    /** A second show replaces MAX's banner view: the first is destroyed, so only one loads. */
    @Test
    fun appLovinBannerShownTwiceLoadsOneView() {
        val ad = adFor("applovin")
        activity()
        ad.showBannerAd()
        ad.showBannerAd()
        waitFor { heard("OnAdShowed").isNotEmpty() }
        assertEquals(listOf("Banner"), heard("OnAdLoaded"))
    }

    @Test
    fun severalUnitIdsReportOneLoadOrOneFailureAfterEveryIdFailed() {
        // Two ids per type. The interstitial loads, and then, with every load failing, the
        // rewarded pair must give one OnAdFailedToLoad rather than one per id.
        val ad = admobAdFor("int-1, int-2", "rew-1,rew-2")
        activity()
        ad.loadInterstitialAd()
        waitFor { heard("OnAdLoaded").isNotEmpty() }
        MobileAds.failLoads = true
        ad.loadRewardedAd()
        waitFor { heard("OnAdFailedToLoad").isNotEmpty() }
        assertEquals(listOf("Interstitial"), heard("OnAdLoaded"))
        assertEquals(listOf("Rewarded"), heard("OnAdFailedToLoad"))
    }

    @Test
    fun mediationDebuggersOpen() {
        activity()
        val suite = MediationTestSuite.launchCount
        val max = AppLovinSdk.mediationDebuggerShownCount
        Plankton().ad.run { showAdMobDebugger(); showMaxDebugger() }
        assertEquals(suite + 1, MediationTestSuite.launchCount)
        assertEquals(max + 1, AppLovinSdk.mediationDebuggerShownCount)
    }

    @Test
    fun admobAndMaxPaidImpressionsReachAnalyticsAsRevenue() {
        val max = adFor("applovin")
        activity()
        val before = synchronized(FirebaseAnalytics::class.java) { FirebaseAnalytics.loggedEvents.size }
        // Both ads are shown before reading, so the revenue list holds AdMob's event first and
        // MAX's second.
        Plankton().ad.run { loadShowAndClose("Rewarded", ::loadRewardedAd) { showRewardedAd("bonus") } }
        max.run { loadShowAndClose("Interstitial", ::loadInterstitialAd) { showInterstitialAd("level_end") } }
        fun logged(name: String) = synchronized(FirebaseAnalytics::class.java) {
            // Each event is flattened to source|format|currency|value|precision for a one-line
            // comparison, and a missing key prints as null.
            FirebaseAnalytics.loggedEvents.drop(before).filter { it.name == name }.map { e ->
                listOf("ad_source", "ad_format", "currency", "value", "precision").joinToString("|") { "${e.params.get(it)}" }
            }
        }
        assertEquals(listOf("admob|Rewarded|USD|0.0015|exact", "AppLovin|Interstitial|USD|0.0015|exact"), logged("plankton_revenue"))
        // Only the MAX interstitial yields ad_impression; the AdMob rewarded show adds revenue but
        // no impression event.
        assertEquals(listOf("AppLovin|Interstitial|USD|0.0015|exact"), logged("ad_impression"))
    }
}
