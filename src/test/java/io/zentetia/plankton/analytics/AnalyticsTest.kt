/*
 * Checks the analytics member reached through Plankton().analytics against the events the tracker
 * libraries record. It covers routing by comma-separated provider names, user properties, the ad
 * funnel, payments, number conversion and version defaults. Events are read from static recorders
 * inside blocks synchronized on their classes. Tests that involve Yandex, Tenjin or AppsFlyer
 * first wait for the core to log that each tracker was added.
 */
package io.zentetia.plankton.analytics

import app.purchase.PurchaseInfo
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.tenjin.android.TenjinSDK
import com.yandex.metrica.YandexMetrica
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tracking.AdResult

class AnalyticsTest : SdkTestBase() {
    private fun firebaseEvents(name: String) = synchronized(FirebaseAnalytics::class.java) {
        FirebaseAnalytics.loggedEvents.filter { it.name == name }
    }

    /**
     * Takes the latest event with that name, so earlier ones with the same name are ignored.
     */
    private fun yandexEvent(name: String) = synchronized(YandexMetrica::class.java) {
        YandexMetrica.sentEvents.last { it.name == name }.attributes
    }

    /**
     * These trackers join after start-up, so an event logged before their log lines could miss
     * them.
     */
    private fun waitForTrackers() = waitFor {
        listOf("Yandex", "Tenjin", "AppsFlyer").all { name ->
            unityMessages("OnLogReceived").any { it.contains("Added tracker [$name]") }
        }
    }

    @Test
    fun logEventReachesTheNamedProvidersAddedAfterStartUp() {
        waitForTrackers()
        Plankton().analytics.logEvent("firebase,yandex,appsflyer", "level_end", """{"version":"7","score":5.0}""")

        // The string "7" stays a string, while 5.0 arrives as the integer 5 at every provider.
        val expected = mapOf("version" to "7", "score" to 5)
        val firebase = firebaseEvents("level_end").single().params
        assertEquals(expected, firebase.keySet().associateWith { firebase.get(it) })
        assertEquals(expected, yandexEvent("level_end"))
        assertEquals(expected, AppsFlyerLib.getInstance().loggedEvents.last { it.name == "level_end" }.values)
        // Tenjin is not among the named providers; this only checks that it has connected at least
        // once.
        assertTrue(TenjinSDK.instanceFor("test-tenjin-api-key")!!.connectCount > 0)
    }

    @Test
    fun userPropertyAdFunnelAndPaymentReachTheTrackers() {
        waitForTrackers()
        val analytics = Plankton().analytics
        analytics.setUserProperty("tier", "gold")
        analytics.adsAvailable("Rewarded", "shop", true)
        analytics.adsStarted("Rewarded", "shop", false)
        analytics.adsWatch("Rewarded", "shop", AdResult.WATCHED)
        analytics.paymentSucceed(PurchaseInfo("gems", "inapp", 1.99, "USD"))

        assertEquals("gold", FirebaseAnalytics.userProperties["tier"])
        // The connection attribute is removed before comparing, so the check does not depend on
        // its value.
        assertEquals(mapOf("ad_type" to "rewarded", "placement" to "shop", "result" to "success"),
            yandexEvent("video_ads_available") - "connection")
        // False passed to adsStarted becomes the result fail, just as true for adsAvailable became
        // success.
        assertEquals("fail", yandexEvent("video_ads_started")["result"])
        assertEquals("watched", yandexEvent("video_ads_watch")["result"])
        assertEquals("gems", yandexEvent("payment_succeed")["inapp_id"])
        assertEquals(1.99, firebaseEvents("payment_succeed").last().params.get("price"))
    }

    @Test
    fun providerNamesMatchInAnyCaseAfterTrimming() {
        val analytics = Plankton().analytics
        analytics.logEvent("Firebase,unknown", "named_upper", "{}")
        // Surrounding spaces are trimmed, and an unknown name is skipped without stopping the
        // known one.
        analytics.logEvent(" firebase ", "named_lower", "{}")

        assertEquals(1, firebaseEvents("named_upper").size)
        assertEquals(1, firebaseEvents("named_lower").size)
    }

    @Test
    fun onlyWholeNumbersAreSentAsIntegers() {
        Plankton().analytics.logEvent("firebase", "numbers", """{"whole":3.0,"negative":-2,"part":2.5,"text":"4"}""")

        val params = firebaseEvents("numbers").single().params
        // 3.0 becomes the integer 3 and -2 stays an integer, while 2.5 stays a double and the
        // quoted "4" stays a string.
        assertEquals(3, params.get("whole"))
        assertEquals(-2, params.get("negative"))
        assertEquals(2.5, params.get("part"))
        assertEquals("4", params.get("text"))
    }

    @Test
    fun aPayloadWithAVersionSetsTheDefaultsThatInternalEventsGet() {
        val analytics = Plankton().analytics
        // The trailing true marks an internal event; logged before any payload carried a version,
        // it gets none.
        analytics.logEvent("firebase", "before_defaults", """{"a":1}""", true)
        analytics.logEvent("firebase", "sets_defaults", """{"version":"3","a":1}""")
        analytics.logEvent("firebase", "external", """{"a":1}""")
        analytics.logEvent("firebase", "internal", """{"a":1}""", true)

        assertNull(firebaseEvents("before_defaults").single().params.get("version"))
        assertEquals("3", firebaseEvents("sets_defaults").single().params.get("version"))
        // An external event without a version gets none even after defaults exist; only internal
        // events receive them, merged with their own parameters.
        assertFalse(firebaseEvents("external").single().params.containsKey("version"))
        assertEquals("3", firebaseEvents("internal").single().params.get("version"))
        assertEquals(1, firebaseEvents("internal").single().params.get("a"))
    }
}
