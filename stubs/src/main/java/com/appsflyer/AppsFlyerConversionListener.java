// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener (not served by the registry): the
// type AppsFlyerLib.init takes for install-conversion results; the project passes none.
package com.appsflyer;

public interface AppsFlyerConversionListener {}
