// Stand-in for the Tenjin SDK's TenjinSDK (not served by the registry): one instance per api key;
// connect() records the app open that the real SDK reports to Tenjin. Tests read apiKey and
// connectCount.
package com.tenjin.android;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class TenjinSDK {
  private static final Map<String, TenjinSDK> instances = new HashMap<>();

  public final Context context;
  public final String apiKey;
  /** How many times connect() was called on this instance. */
  public int connectCount;

  private TenjinSDK(Context context, String apiKey) {
    this.context = context;
    this.apiKey = apiKey;
  }

  public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
    TenjinSDK instance = instances.get(apiKey);
    if (instance == null) {
      instance = new TenjinSDK(context, apiKey);
      instances.put(apiKey, instance);
    }
    return instance;
  }

  /** The instance made for apiKey, or null if getInstance was never called with it. */
  public static synchronized TenjinSDK instanceFor(String apiKey) {
    return instances.get(apiKey);
  }

  public synchronized void connect() {
    connectCount++;
    System.out.println("TenjinSDK.connect(" + apiKey + ")");
  }
}
