// Stand-in for the AppLovin SDK's MaxMediatedNetworkInfo (not served by the registry): one
// mediated network whose adapter the app bundles.
package com.applovin.mediation;

/**
 * This stub is empty, unlike the SDK's, which gives each network's name and versions.
 */
public interface MaxMediatedNetworkInfo {}
