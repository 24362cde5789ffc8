/*
 * Checks the dependency guard placed around ad calls. withoutAnAdClass swaps the first name in the
 * ad SDK's class-name list for one that cannot load, so the guard treats the ad SDK as missing. It
 * puts the name back afterwards even if the block throws. One test goes through Plankton().ad, and
 * the other calls the aspect directly with proxy join points.
 */
package io.zentetia.plankton.ads

import app.dependency.DependencyAspect
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import app.sdk.SdkClassNames
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import java.lang.reflect.Proxy
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DependencyGuardTest : SdkTestBase() {
    /** Runs [block] as in a game built without one of the ad SDK's classes. */
    private fun <T> withoutAnAdClass(block: () -> T): T {
        // The swap needs ADS_CLASS_NAMES to be a mutable list at runtime; a read-only list would
        // make the assignment below throw.
        @Suppress("UNCHECKED_CAST")
        val adClasses = SdkClassNames.ADS_CLASS_NAMES as MutableList<String>
        val present = adClasses[0]
        adClasses[0] = "com.google.android.gms.ads.NotInThisBuild"
        try {
            return block()
        } finally {
            adClasses[0] = present
        }
    }

    /** The woven guard skips the call and tells Unity. */
    @Test
    fun aCallWhoseSdkIsMissingIsSkippedAndReported() {
        startUnityActivity()
        withoutAnAdClass {
            Plankton().ad.loadInterstitialAd()
            waitFor { unityMessages("OnAdFailedToLoad").isNotEmpty() }
        }
        assertEquals(listOf("Interstitial"), unityMessages("OnAdFailedToLoad"))
        waitFor { true }
        assertTrue(unityMessages("OnAdLoaded").isEmpty())
    }

    /** A skipped call declared to return a primitive, as in RequiresDependency's example, returns its default. */
    @Test
    fun aSkippedCallReturningAPrimitiveReturnsItsDefault() {
        fun <T> proxy(type: Class<T>, answer: (String) -> Any?) =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
        val signature = proxy(MethodSignature::class.java) { if (it == "getReturnType") java.lang.Boolean.TYPE else null }
        // Any method other than getSignature throws, so the test fails if the guard proceeds with
        // the call instead of skipping it.
        val call = proxy(ProceedingJoinPoint::class.java) { if (it == "getSignature") signature else error("proceeded: $it") }
        val result = withoutAnAdClass { DependencyAspect.getInstance().aroundDependencyCall(call, RequiresDependency(DependencyType.Ad)) }
        assertEquals(false, result)
    }
}
