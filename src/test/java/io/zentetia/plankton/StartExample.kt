package io.zentetia.plankton

import org.junit.Test

/**
 * The start example (not a test: the default test run skips it, it asserts nothing). The SDK in
 * its hosts, as a game starts it: the stand-in servers listen where the game's manifest
 * (src/test/AndroidManifest.xml) points the SDK, Robolectric starts the application from that
 * manifest and its init provider runs the SDK's start-up, an activity becomes Unity's current
 * activity, and the game's C# part is played here by creating Plankton and calling a few of its
 * members. Every UnitySendMessage line printed is what the game would hear.
 *
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
class StartExample : SdkTestBase() {
    @Test
    fun run() {
        startUnityActivity()
        // The game's calls begin only after the core logs that start-up finished.
        waitFor { unityMessages("OnLogReceived").any { "Successfully initialized." in it && "PlanktonCore" in it } }

        val plankton = Plankton()
        plankton.ad.loadInterstitialAd()
        // Either outcome ends the wait, so the example also goes on when the load fails.
        waitFor { unityMessages("OnAdLoaded").isNotEmpty() || unityMessages("OnAdFailedToLoad").isNotEmpty() }
        plankton.ad.showInterstitialAd("level_end")
        plankton.ad.showBannerAd()
        plankton.analytics.logEvent("firebase", "level_end", """{"level": 3}""")
        println("isGdprConsentRequired: " + plankton.privacy.isGdprConsentRequired())
        // The consent check is printed again after the fetch, so a change the fetch brings shows.
        plankton.remoteConfig.fetchRemoteConfig(true)
        waitFor { unityMessages("OnAdClosed").isNotEmpty() && unityMessages("OnRemoteConfigFetched").isNotEmpty() }
        println("isGdprConsentRequired: " + plankton.privacy.isGdprConsentRequired())
    }
}
