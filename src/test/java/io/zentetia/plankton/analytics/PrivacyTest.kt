/*
 * Checks how the privacy module decides whether GDPR consent is required: "Unknown" while the
 * region lookup runs, then "Required" or "NotRequired" by time zone, and "Required" once the
 * lookup cannot finish. launchesSdk is false so each test can set the region's time zone, make it
 * fail or stop connectivity before it calls launchSdk. resetRegion restores the default time zone
 * and a working lookup afterwards.
 */
package io.zentetia.plankton.analytics

import com.applovin.sdk.AppLovinPrivacySettings
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import stubs.servers.ConnectivityServer

class PrivacyTest : SdkTestBase() {
    override val launchesSdk = false

    @After
    fun resetRegion() {
        region.setTimezone(TimeZone.getDefault().id)
        region.setFailing(false)
    }

    @Test
    fun consentIsUnknownDuringTheLookupThenRequiredInEuropeAndReachesAppLovin() {
        region.setTimezone("Europe/Berlin")
        launchSdk()
        val privacy = Plankton().privacy

        // Read right after launch, before the lookup has answered, so this pins the interim value.
        assertEquals("Unknown", privacy.isGdprConsentRequired())
        waitFor { privacy.isGdprConsentRequired() != "Unknown" }
        assertEquals("Required", privacy.isGdprConsentRequired())

        val app = RuntimeEnvironment.getApplication()
        privacy.setGdprConsent(true)
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
        privacy.setGdprConsent(false)
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app))
    }

    @Test
    fun onlyEuropeanTimeZonesRequireConsent() {
        launchSdk()
        val privacy = Plankton().privacy
        waitFor { privacy.isGdprConsentRequired() != "Unknown" }

        // A null time zone must fall back to NotRequired; passing the time zone as the assertion
        // message names the failing row.
        for ((timezone, status) in listOf("Europe/Paris" to "Required", "America/New_York" to "NotRequired",
                null to "NotRequired")) {
            privacy.applyRegion(privacy.extractCountryCode(timezone))
            assertEquals(timezone, status, privacy.isGdprConsentRequired())
        }
    }

    @Test
    fun consentIsRequiredWhenOffline() {
        region.setTimezone("America/New_York")
        // Connectivity is stopped before launch so the first lookup cannot succeed; the finally
        // block starts it again so the shared field holds a running server.
        connectivity.stop()
        try {
            launchSdk()
            val privacy = Plankton().privacy
            waitFor { privacy.isGdprConsentRequired() == "Required" }
        } finally {
            connectivity = ConnectivityServer.start(18082)
        }
    }

    @Test
    fun consentIsRequiredOnceEveryLookupFailed() {
        region.setFailing(true)
        // Counted from before launch, so the difference below is the number of lookups this launch
        // made before it settled on Required.
        val before = region.requestCount()
        launchSdk()
        val privacy = Plankton().privacy

        waitFor { privacy.isGdprConsentRequired() == "Required" }
        assertEquals(11, region.requestCount() - before)
    }
}
