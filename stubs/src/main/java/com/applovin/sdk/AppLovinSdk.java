// Stand-in for the AppLovin SDK's AppLovinSdk (not served by the registry): one instance per app;
// initializeSdk answers on the main looper and marks it initialized; showMediationDebugger opens
// nothing and only counts. failLoads makes every MAX load fail, failShows every full-screen show.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import java.util.Collections;
import java.util.List;

public class AppLovinSdk {
  /** Not a compile-time constant, so callers read this stand-in's version at run time. */
  public static final String VERSION = String.valueOf("11.4.2");

  /** Set only by tests: every MaxInterstitialAd, MaxRewardedAd and MaxAdView load fails with no fill. */
  public static boolean failLoads;

  /** Set only by tests: every MaxInterstitialAd and MaxRewardedAd show fails, and the ad is spent. */
  public static boolean failShows;

  /** How many times showMediationDebugger was called. */
  public static int mediationDebuggerShownCount;

  private static AppLovinSdk instance;

  private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
  private String mediationProvider;
  private boolean initialized;

  private AppLovinSdk() {}

  public static synchronized AppLovinSdk getInstance(Context context) {
    if (instance == null) instance = new AppLovinSdk();
    return instance;
  }

  public AppLovinSdkSettings getSettings() {
    return settings;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public void setMediationProvider(String mediationProvider) {
    this.mediationProvider = mediationProvider;
  }

  public void initializeSdk(SdkInitializationListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      initialized = true;
      AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration() {
        @Override public String toString() {
          return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + "}";
        }
      };
      if (listener != null) listener.onSdkInitialized(configuration);
    });
  }

  /** No mediated network adapters come with this stand-in. */
  public List<MaxMediatedNetworkInfo> getAvailableMediatedNetworks() {
    return Collections.emptyList();
  }

  public void showMediationDebugger() {
    mediationDebuggerShownCount++;
  }

  public interface SdkInitializationListener {
    void onSdkInitialized(AppLovinSdkConfiguration configuration);
  }
}
