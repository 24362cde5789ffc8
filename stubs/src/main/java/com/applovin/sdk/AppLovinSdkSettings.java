// Stand-in for the AppLovin SDK's AppLovinSdkSettings (not served by the registry): keeps the
// verbose logging switch.
package com.applovin.sdk;

public class AppLovinSdkSettings {
  private boolean verboseLogging;

  public void setVerboseLogging(boolean verboseLogging) {
    this.verboseLogging = verboseLogging;
  }

  @Override
  public String toString() {
    return "AppLovinSdkSettings{verboseLogging=" + verboseLogging + "}";
  }
}
