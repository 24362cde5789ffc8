/*
 * Covers three smaller services: the rate-app flow answering Unity through OnRateAppResult,
 * billing connecting during SDK start-up, and the messaging service writing received messages and
 * new tokens to the log that reaches Unity as OnLogReceived lines.
 */
package io.zentetia.plankton.analytics

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.messaging.FirebaseMessagingService
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import io.zentetia.plankton.cloudmessaging.PlanktonFirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ServicesTest : SdkTestBase() {
    private fun logs() = unityMessages("OnLogReceived")

    @Test
    fun rateAppAnswersTrueWhenTheReviewShowsAndFalseWhenTheFlowFails() {
        val activity = startUnityActivity()
        val rateApp = Plankton().rateApp
        try {
            rateApp.show()
            waitFor { unityMessages("OnRateAppResult").size == 1 }
            // The review has to be shown on the Unity activity started above.
            assertSame(activity, ReviewManager.shownOn.last())

            // A failing launch step and then a failing request step must each answer false; the
            // three answers arrive in call order.
            ReviewManager.failLaunchReviewFlow = true
            rateApp.show()
            waitFor { unityMessages("OnRateAppResult").size == 2 }

            ReviewManager.failLaunchReviewFlow = false
            ReviewManager.failRequestReviewFlow = true
            rateApp.show()
            waitFor { unityMessages("OnRateAppResult").size == 3 }
            assertEquals(listOf("true", "false", "false"), unityMessages("OnRateAppResult"))
        } finally {
            // The failure switches are static, so they are turned off here even when an assertion
            // above fails.
            ReviewManager.failLaunchReviewFlow = false
            ReviewManager.failRequestReviewFlow = false
        }
    }

    @Test
    fun billingEnabledInTheManifestConnectsAtStartUpAndFindsTheStoreUnpaid() {
        // The test starts nothing itself: the connection attempt and its logged setup failure come
        // from SDK start-up.
        waitFor { logs().any { it.startsWith("E/[PlanktonBilling]:Billing setup failed. Response Code: 3") } }
        assertTrue(BillingClient.startConnectionCount > 0)
    }

    @Test
    fun messagingServiceLogsReceivedMessagesAndNewTokens() {
        // Extras other than "from" and the notification body end up in the logged data map, which
        // gives {level=3}, with the body logged after it.
        val message = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "sender-1")
            .putExtra("level", "3").putExtra("gcm.notification.body", "New levels")
        Robolectric.buildService(PlanktonFirebaseMessaging::class.java, message).create().startCommand(0, 1)
        val token = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        // A second service instance handles the token intent; the last argument is its start id.
        Robolectric.buildService(PlanktonFirebaseMessaging::class.java, token).create().startCommand(0, 2)

        assertTrue(logs().contains("D/[PlanktonFirebaseMessaging]:Remote message from: sender-1, Data: {level=3}, New levels"))
        assertTrue(logs().contains("D/[PlanktonFirebaseMessaging]:Refreshed token: token-1"))
    }
}
