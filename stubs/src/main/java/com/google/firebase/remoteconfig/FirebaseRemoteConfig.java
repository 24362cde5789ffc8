// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served by the registry). The
// Firebase project's published parameters are serverValues, which a test sets; fetch() reads them
// (at most once per minimum fetch interval, as the real client throttles), activate() makes the
// last fetched values the ones the app reads. Results arrive on the main looper through the real
// play-services Tasks. A test sets failFetches to make fetches fail as with no network.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  /** The parameters published in the Firebase console; set by a test. */
  public static final Map<String, String> serverValues = new LinkedHashMap<>();
  /** When true every fetch that reaches the server fails. Set by a test. */
  public static volatile boolean failFetches = false;
  /** How many fetches read the server. */
  public static int serverFetchCount = 0;

  private static FirebaseRemoteConfig instance;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private Map<String, String> fetched = null;
  private boolean fetchedActivated = false;
  private long lastFetchMillis = 0;
  private final Map<String, String> active = new LinkedHashMap<>();

  private FirebaseRemoteConfig() {}

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) instance = new FirebaseRemoteConfig();
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    synchronized (this) {
      this.settings = settings;
    }
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    mainHandler.post(() -> source.setResult(null));
    return source.getTask();
  }

  public Task<Void> fetch() {
    synchronized (this) {
      return fetch(settings.getMinimumFetchIntervalInSeconds());
    }
  }

  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    mainHandler.post(() -> {
      synchronized (this) {
        long now = System.currentTimeMillis();
        // Values fetched within the interval are served from the cache, without the server.
        if (fetched != null && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000) {
          source.setResult(null);
          return;
        }
        synchronized (FirebaseRemoteConfig.class) {
          serverFetchCount++;
          if (failFetches) {
            // Fails with a plain Exception here, where Firebase fails fetches with a
            // FirebaseRemoteConfigException.
            source.setException(new Exception("Remote config fetch failed: server not reachable"));
            return;
          }
          fetched = new LinkedHashMap<>(serverValues);
        }
        fetchedActivated = false;
        lastFetchMillis = now;
      }
      source.setResult(null);
    });
    return source.getTask();
  }

  /** True when newly fetched values were activated, false when there was nothing new. */
  public Task<Boolean> activate() {
    TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
    mainHandler.post(() -> {
      boolean changed;
      synchronized (this) {
        changed = fetched != null && !fetchedActivated;
        if (changed) {
          active.clear();
          active.putAll(fetched);
          fetchedActivated = true;
        }
      }
      source.setResult(changed);
    });
    return source.getTask();
  }

  /** The activated values, by key. */
  public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
    // Only activated values are listed here; Firebase's getAll also includes the in-app defaults.
    Map<String, FirebaseRemoteConfigValue> all = new LinkedHashMap<>();
    for (Map.Entry<String, String> entry : active.entrySet()) {
      final String value = entry.getValue();
      all.put(entry.getKey(), () -> value);
    }
    return all;
  }
}
