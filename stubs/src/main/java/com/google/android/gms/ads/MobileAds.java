// Stand-in for the Google Mobile Ads SDK's MobileAds (not served by the registry): initialize
// answers on the main looper with the SDK's own adapter status; failLoads makes every ad load fail,
// failShows every full-screen show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public class MobileAds {
  /** Set only by tests: every AdView, interstitial, rewarded, rewarded interstitial and app-open load fails with no fill. */
  public static boolean failLoads;

  /** Set only by tests: every interstitial, rewarded, rewarded interstitial and app-open show fails, and the ad is spent. */
  public static boolean failShows;

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    final long started = SystemClock.elapsedRealtime();
    new Handler(Looper.getMainLooper()).post(() -> {
      final int latency = (int) (SystemClock.elapsedRealtime() - started);
      AdapterStatus status = new AdapterStatus() {
        @Override public State getInitializationState() { return State.READY; }
        @Override public String getDescription() { return "Initialized"; }
        @Override public int getLatency() { return latency; }
      };
      Map<String, AdapterStatus> statusMap =
          Collections.singletonMap(MobileAds.class.getName(), status);
      if (listener != null) listener.onInitializationComplete(() -> statusMap);
    });
  }
}
