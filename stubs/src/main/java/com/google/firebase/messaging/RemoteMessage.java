// Stand-in for Firebase Messaging's RemoteMessage (not served by the registry): a received cloud
// message read from the extras of the intent that delivers it (sender in "from", notification
// in "gcm.notification.*", data in the other keys).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  public String getFrom() {
    return bundle.getString("from");
  }

  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      String value = bundle.getString(key);
      if (value != null && !key.equals("from") && !key.startsWith("google.")
          && !key.startsWith("gcm.")) {
        data.put(key, value);
      }
    }
    return data;
  }

  /** Null for a data-only message. */
  public Notification getNotification() {
    if (bundle.getString("gcm.notification.title") == null
        && bundle.getString("gcm.notification.body") == null) {
      return null;
    }
    return new Notification(bundle);
  }

  public static class Notification {
    private final String title;
    private final String body;

    Notification(Bundle bundle) {
      title = bundle.getString("gcm.notification.title");
      body = bundle.getString("gcm.notification.body");
    }

    public String getTitle() {
      return title;
    }

    public String getBody() {
      return body;
    }
  }
}
