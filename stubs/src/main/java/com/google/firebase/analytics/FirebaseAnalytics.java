// Stand-in for Firebase Analytics' FirebaseAnalytics (not served by the registry): keeps every
// logged event and every user property in memory, where tests read them (loggedEvents,
// userProperties), and prints them.
package com.google.firebase.analytics;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
  /** One logged event: its name and a copy of its parameters (null when logged without). */
  public static final class LoggedEvent {
    public final String name;
    public final Bundle params;

    LoggedEvent(String name, Bundle params) {
      this.name = name;
      this.params = params;
    }
  }

  /** Every event logged so far, in order. */
  public static final List<LoggedEvent> loggedEvents = new ArrayList<>();
  /** The user properties currently set. */
  public static final Map<String, String> userProperties = new LinkedHashMap<>();

  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance() {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    synchronized (FirebaseAnalytics.class) {
      // Any event name is kept here; Firebase drops events whose names break its naming rules.
      loggedEvents.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }
    System.out.println("FirebaseAnalytics.logEvent(" + name + ", " + params + ")");
  }

  public void setUserProperty(String name, String value) {
    synchronized (FirebaseAnalytics.class) {
      if (value == null) userProperties.remove(name);
      else userProperties.put(name, value);
    }
    System.out.println("FirebaseAnalytics.setUserProperty(" + name + ", " + value + ")");
  }
}
