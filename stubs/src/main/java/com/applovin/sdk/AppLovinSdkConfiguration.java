// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (not served by the registry): what
// initialization hands its listener; the callers only print it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {}
