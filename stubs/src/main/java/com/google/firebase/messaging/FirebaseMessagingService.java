// Stand-in for Firebase Messaging's FirebaseMessagingService (not served by the registry): the
// service the manifest binds to com.google.firebase.MESSAGING_EVENT. A started intent with the
// action RECEIVE (a cloud message in its extras) goes to onMessageReceived, one with NEW_TOKEN
// (the token in the "token" extra) to onNewToken; then the service stops.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

  public void onMessageReceived(RemoteMessage remoteMessage) {}

  public void onNewToken(String token) {}

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Both callbacks run on the main thread here; Firebase calls them off it.
    if (intent != null) {
      if (ACTION_RECEIVE.equals(intent.getAction())) {
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
      } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
        onNewToken(intent.getStringExtra("token"));
      }
    }
    stopSelfResult(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
