/*
 * Pins down the rules below the Unity-facing calls: how comma-separated unit ids split, how a
 * network name picks a mediation provider, how ready slots are found and used up by shows, and how
 * the rewarded watch result follows from the listener events seen before the ad hides. Providers
 * come from the graph's factory, so the identity checks compare graph singletons.
 */
package io.zentetia.plankton.ads

import ads.rewarded.AppLovinRewardedAd
import app.ad.PlanktonVideoAd
import app.admob.AdMobMediationProvider
import app.di.lazy.AppLovinMediationProvider
import app.interstitial.TapsellInterstitial
import app.managers.TapsellMediationProvider
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener
import com.yandex.metrica.YandexMetrica
import dagger.hilt.android.EntryPointAccessors
import io.zentetia.plankton.internal.PlanktonInitProvider
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import rewarded.TapsellRewardedAd

/** The rules the ad jobs rest on. */
class AdsRulesTest : AdsTestBase() {

    @Test
    fun unitIdsSplitAtCommasAndAreTrimmed() {
        // AdProviderBase's (interstitials) and AdProvider's (rewarded) own splitting
        for (split in listOf(TapsellInterstitial("z")::splitUnitIds, TapsellRewardedAd("z")::splitUnitIds)) {
            // Spaces on both sides of each id are dropped, and a lone id with no comma comes back
            // as a one-item list.
            assertEquals(listOf("a", "b", "c"), split("a, b ,c"))
            assertEquals(listOf("solo"), split("solo"))
        }
    }

    @Test
    fun theNetworkIsChosenByNameInAnyCaseAndAnythingElseIsAdMob() {
        val factory = graphFactory()
        val admob = factory.createProvider("admob")
        assertTrue(admob is AdMobMediationProvider)
        // Null, an empty name, an unknown name and a differently cased name all return the same
        // AdMob instance, not a new one.
        listOf(null, "", "unity", "AdMob").forEach { assertSame(admob, factory.createProvider(it)) }
        assertTrue(factory.createProvider("AppLovin") is AppLovinMediationProvider)
        assertTrue(factory.createProvider("IRONSOURCE") is app.core.IronSourceMediationProvider)
        assertTrue(factory.createProvider("TapsellPlus") is TapsellMediationProvider)
    }

    @Test
    fun aShowTakesAReadySlotAndEmptiesItUntilNoneIsLeft() {
        val rule = TapsellInterstitial("z")
        assertFalse(rule.hasReadyAd(emptyList()))
        assertFalse(rule.hasReadyAd(listOf(PlanktonVideoAd(null))))
        // One loaded slot among several is enough, while an empty list or only unloaded slots
        // gives false.
        assertTrue(rule.hasReadyAd(listOf(PlanktonVideoAd(null), PlanktonVideoAd(null, isLoaded = true))))

        // Two interstitial ids make two slots, so exactly two shows succeed, and the third finds
        // no loaded ad and reports ad_null.
        val ad = admobAdFor("int-1, int-2", "rew")
        activity()
        ad.loadInterstitialAd()
        waitFor { heard("OnAdLoaded").isNotEmpty() }
        for (shown in 1..2) {
            ad.showInterstitialAd("p")
            // Waiting for the count to reach the loop index keeps each show from starting before
            // the previous one was heard.
            waitFor { heard("OnAdShowed").size == shown }
        }
        ad.showInterstitialAd("p")
        assertEquals(listOf("ad_null"), heard("OnAdFailedToShow").map { JSONObject(it).getString("reason") })
    }

    @Test
    fun aRewardedShowEndsWatchedWhenRewardedClickedWhenClickedElseCanceled() {
        val core = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), PlanktonInitProvider.InitEntryPoint::class.java)
            .getPlanktonCoreManager()
        waitFor { core.isInitialized() }
        // Entering and leaving the lock waits until the core's tracker setup, done under the same
        // lock, has finished.
        synchronized(core) {} // the trackers that hear ad results are added under the core's lock
        val rewarded = graphFactory().createProvider("applovin").rewarded as AppLovinRewardedAd
        val ad = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, _, _ -> null } as MaxAd
        fun result(vararg during: MaxRewardedAdListener.() -> Unit): Any? {
            // The count taken before the replay lets result read only the events this call added.
            val sent = synchronized(YandexMetrica::class.java) { YandexMetrica.sentEvents.size }
            // Replays the given events on a new listener and then hides the ad, which must emit
            // exactly one video_ads_watch.
            rewarded.newListener().apply { during.forEach { it() } }.onAdHidden(ad)
            return synchronized(YandexMetrica::class.java) {
                YandexMetrica.sentEvents.drop(sent).single { it.name == "video_ads_watch" }.attributes["result"]
            }
        }
        assertEquals("canceled", result())
        assertEquals("watched", result({ onUserRewarded(ad, null) }))
        // A click outranks the reward: clicked followed by rewarded reports clicked, not watched.
        assertEquals("clicked", result({ onAdClicked(ad) }, { onUserRewarded(ad, null) }))
    }
}
