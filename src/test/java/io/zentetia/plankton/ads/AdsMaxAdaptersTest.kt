/*
 * Drives each MAX custom-event adapter the way AdMob mediation would. Every callback interface
 * AdMob supplies is a dynamic proxy that appends the called method's name to one shared list. Each
 * test can therefore wait for a final callback and then compare the whole ordered sequence. The
 * rewarded adapter also needs its load callback to return an ad callback, because its later events
 * go to that object.
 */
package io.zentetia.plankton.ads

import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxBannerAdapter
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxInterstitialAdapter
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxRewardedAdapter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** The MAX custom-event adapters AdMob mediation loads: MAX's events reach AdMob's callbacks. */
class AdsMaxAdaptersTest : AdsTestBase() {
    /**
     * Every proxy in a test writes here. JUnit builds a new instance for each test, so the list
     * starts empty each time.
     */
    private val events = mutableListOf<String>()

    /** AdMob's side of a callback interface: records each call, answers with [answer]. */
    private inline fun <reified T> admob(crossinline answer: () -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            events += method.name
            // A void callback method ignores this value, while the rewarded load callback's
            // onSuccess returns it as the ad callback.
            answer()
        } as T

    @Test
    fun bannerAdapterLoadsAndForwards() {
        MaxBannerAdapter().requestBannerAd(activity(), admob<CustomEventBannerListener>(), "max-banner", AdSize(320, 50), admob<MediationAdRequest>(), null)
        waitFor { "onAdOpened" in events }
        assertEquals(listOf("onAdLoaded", "onAdOpened"), events)
    }

    @Test
    fun interstitialAdapterLoadsShowsAndForwards() {
        val adapter = MaxInterstitialAdapter()
        adapter.requestInterstitialAd(activity(), admob<CustomEventInterstitialListener>(), "max-inter", admob<MediationAdRequest>(), null)
        waitFor { "onAdLoaded" in events }
        adapter.showInterstitial()
        waitFor { "onAdClosed" in events }
        assertEquals(listOf("onAdLoaded", "onAdOpened", "onAdClosed"), events)
    }

    @Test
    fun rewardedAdapterLoadsShowsAndForwardsTheReward() {
        val adapter = MaxRewardedAdapter()
        val adCallback = admob<MediationRewardedAdCallback>()
        val configuration = MediationRewardedAdConfiguration(Bundle().apply { putString("parameter", "max-rewarded") })
        val activity = activity()
        // This callback answers every method, onSuccess included, with adCallback, so the
        // adapter's later events are recorded through that proxy into the same list.
        adapter.loadRewardedAd(configuration, admob<MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>> { adCallback })
        waitFor { "onSuccess" in events }
        // This runs only after onSuccess was heard, so the adapter holds a loaded ad when asked to
        // show it.
        adapter.showAd(activity)
        waitFor { "onAdClosed" in events }
        assertEquals(
            listOf("onSuccess", "onAdOpened", "reportAdImpression", "onVideoStart", "onVideoComplete", "onUserEarnedReward", "onAdClosed"),
            events
        )
    }
}
