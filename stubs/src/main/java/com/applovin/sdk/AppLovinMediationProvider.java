// Stand-in for the AppLovin SDK's AppLovinMediationProvider (not served by the registry).
package com.applovin.sdk;

public class AppLovinMediationProvider {
  public static final String MAX = "max";
}
