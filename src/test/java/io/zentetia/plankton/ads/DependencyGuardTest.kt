package io.zentetia.plankton.ads

import app.sdk.SdkClassNames
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DependencyGuardTest : SdkTestBase() {
    /** A game built without one of the ad SDK's classes: the woven guard skips the call and tells Unity. */
    @Test
    fun aCallWhoseSdkIsMissingIsSkippedAndReported() {
        startUnityActivity()
        @Suppress("UNCHECKED_CAST")
        val adClasses = SdkClassNames.ADS_CLASS_NAMES as MutableList<String>
        val present = adClasses[0]
        adClasses[0] = "com.google.android.gms.ads.NotInThisBuild"
        try {
            Plankton().ad.loadInterstitialAd()
            waitFor { unityMessages("OnAdFailedToLoad").isNotEmpty() }
        } finally {
            adClasses[0] = present
        }
        assertEquals(listOf("Interstitial"), unityMessages("OnAdFailedToLoad"))
        waitFor { true }
        assertTrue(unityMessages("OnAdLoaded").isEmpty())
    }
}
