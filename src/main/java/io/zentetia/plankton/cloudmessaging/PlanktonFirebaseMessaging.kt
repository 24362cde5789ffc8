package io.zentetia.plankton.cloudmessaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.storage.LogHelper

/**
 * Plankton's [FirebaseMessagingService], extends it for logging.
 */
class PlanktonFirebaseMessaging : FirebaseMessagingService() {
    companion object {
        /**
         * Also the log tag for every message this service writes.
         */
        const val TAG = "PlanktonFirebaseMessaging"
    }

    /**
     * Logs the sender, data and notification body of a received message.
     *
     * @param remoteMessage - [RemoteMessage]
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The notification body is null for data-only messages.
        LogHelper.logDebug(
            message = "Remote message from: ${remoteMessage.from}, Data: ${remoteMessage.data}, ${remoteMessage.notification?.body}",
            logToCrashlytics = true,
            tag = TAG
        )
    }

    /**
     * Called if the FCM registration token is updated. This may occur if
     * the security of the previous token had been compromised. Note that
     * this is called when the FCM registration token is initially
     * generated so this is where you would retrieve the token.
     *
     * @param token - [String]
     */
    override fun onNewToken(token: String) {
        LogHelper.logDebug(message = "Refreshed token: $token", tag = TAG)
    }
}
