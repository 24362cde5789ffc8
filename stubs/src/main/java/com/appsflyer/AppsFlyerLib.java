// Stand-in for the AppsFlyer SDK's AppsFlyerLib (not served by the registry): one shared instance;
// init keeps the dev key, start records the app launch the real SDK reports to AppsFlyer, and
// logEvent keeps every in-app event (refused before start, as the real SDK drops them). Tests read
// devKey, startCount and loggedEvents.
package com.appsflyer;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
  /** One in-app event: its name and a copy of its values. */
  public static final class LoggedEvent {
    public final String name;
    public final Map<String, Object> values;

    LoggedEvent(String name, Map<String, Object> values) {
      this.name = name;
      this.values = values;
    }
  }

  private static AppsFlyerLib instance;

  public String devKey;
  public AppsFlyerConversionListener conversionListener;
  public Context context;
  /** How many times start() was called. */
  public int startCount;
  /** Every in-app event logged after start, in order. */
  public final List<LoggedEvent> loggedEvents = new ArrayList<>();

  private AppsFlyerLib() {}

  public static synchronized AppsFlyerLib getInstance() {
    if (instance == null) instance = new AppsFlyerLib();
    return instance;
  }

  public synchronized AppsFlyerLib init(
      String key, AppsFlyerConversionListener conversionDataListener, Context context) {
    this.devKey = key;
    this.conversionListener = conversionDataListener;
    this.context = context;
    System.out.println("AppsFlyerLib.init(" + key + ")");
    return this;
  }

  public synchronized void start(Context context) {
    if (devKey == null || devKey.isEmpty()) {
      System.out.println("AppsFlyerLib.start: not initialized, no dev key");
      return;
    }
    startCount++;
    System.out.println("AppsFlyerLib.start(" + devKey + ")");
  }

  public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    if (startCount == 0) {
      System.out.println("AppsFlyerLib.logEvent(" + eventName + ") dropped: SDK not started");
      return;
    }
    loggedEvents.add(new LoggedEvent(
        eventName, eventValues == null ? null : new LinkedHashMap<>(eventValues)));
    System.out.println("AppsFlyerLib.logEvent(" + eventName + ", " + eventValues + ")");
  }
}
