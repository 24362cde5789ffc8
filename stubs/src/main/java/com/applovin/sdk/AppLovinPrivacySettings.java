// Stand-in for the AppLovin SDK's AppLovinPrivacySettings (not served by the registry): keeps the
// user's consent.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
  private static boolean hasUserConsent;

  public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
  }

  public static boolean hasUserConsent(Context context) {
    return hasUserConsent;
  }
}
