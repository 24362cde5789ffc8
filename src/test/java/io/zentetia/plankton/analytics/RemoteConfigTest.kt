/*
 * Checks that a forced remote-config fetch activates the server's values, sends them to Unity as
 * one JSON object and calls the registered InitCallback. It also checks that a failed fetch still
 * calls the callback, sends an empty OnRemoteConfigFetchFailed message and keeps the values
 * activated before. resetServer clears the static fetch switches after each test.
 */
package io.zentetia.plankton.analytics

import callbacks.InitCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigTest : SdkTestBase() {
    @After
    fun resetServer() {
        FirebaseRemoteConfig.failFetches = false
        FirebaseRemoteConfig.serverValues.clear()
    }

    @Test
    fun fetchActivatesTheValuesTellsUnityAndCallsTheRegisteredCallbacks() {
        FirebaseRemoteConfig.serverValues["plankton_test_devices"] = "device-a, device-b"
        val remoteConfig = Plankton().remoteConfig
        var callbacks = 0
        remoteConfig.registerForRemoteConfig(object : InitCallback {
            override fun onComplete() { callbacks++ }
        })

        remoteConfig.fetchRemoteConfig(true)
        waitFor { callbacks > 0 }
        assertEquals("""{"plankton_test_devices":"device-a, device-b"}""", unityMessages("OnRemoteConfigFetched").last())
        assertEquals("device-a, device-b", remoteConfig.getRemoteConfigValue("plankton_test_devices", ""))
        // A key the server never sent returns the caller's default.
        assertEquals("none", remoteConfig.getRemoteConfigValue("missing", "none"))

        FirebaseRemoteConfig.failFetches = true
        // The count before the second fetch, so the wait ends on this fetch's callback, not the
        // first one's.
        val heard = callbacks
        remoteConfig.fetchRemoteConfig(true)
        waitFor { callbacks > heard }
        assertEquals("", unityMessages("OnRemoteConfigFetchFailed").last())
        assertEquals("device-a, device-b", remoteConfig.getRemoteConfigValue("plankton_test_devices", ""))
    }
}
