// Stand-in for AppMetrica's YandexMetrica (not served by the registry): activation keeps its
// config and gives this install a device id; reported events wait in a buffer until
// sendEventsBuffer moves them to the sent list. Tests read the public static state. The device id
// is delivered to its listener on the main looper.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class YandexMetrica {
  /** One reported event: its name and a copy of its attributes. */
  public static final class ReportedEvent {
    public final String name;
    public final Map<String, Object> attributes;

    ReportedEvent(String name, Map<String, Object> attributes) {
      this.name = name;
      this.attributes = attributes;
    }
  }

  /** The config of the last activation; null until activated. */
  public static YandexMetricaConfig activatedConfig;
  public static String userProfileID;
  /** The application whose activities are auto-tracked; null until enabled. */
  public static Application autoTrackedApplication;
  /** Events reported but not yet sent. */
  public static final List<ReportedEvent> bufferedEvents = new ArrayList<>();
  /** Events sent so far, in order. */
  public static final List<ReportedEvent> sentEvents = new ArrayList<>();

  private static String deviceId;

  private YandexMetrica() {}

  public static synchronized void activate(Context context, YandexMetricaConfig config) {
    activatedConfig = config;
    if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
  }

  public static synchronized void setUserProfileID(String profileID) {
    userProfileID = profileID;
  }

  public static synchronized void enableActivityAutoTracking(Application application) {
    autoTrackedApplication = application;
  }

  public static synchronized void reportEvent(String eventName, Map<String, Object> attributes) {
    bufferedEvents.add(new ReportedEvent(eventName,
        attributes == null ? null : new LinkedHashMap<>(attributes)));
  }

  public static synchronized void sendEventsBuffer() {
    for (ReportedEvent event : bufferedEvents) {
      System.out.println("YandexMetrica.reportEvent(" + event.name + ", " + event.attributes + ")");
    }
    sentEvents.addAll(bufferedEvents);
    bufferedEvents.clear();
  }

  /** Answers on the main looper: the device id once activated, else an UNKNOWN error. */
  public static synchronized void requestAppMetricaDeviceID(AppMetricaDeviceIDListener listener) {
    final String id = deviceId;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (id != null) listener.onLoaded(id);
      else listener.onError(AppMetricaDeviceIDListener.Reason.UNKNOWN);
    });
  }
}
