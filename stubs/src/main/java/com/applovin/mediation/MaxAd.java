// Stand-in for the AppLovin MAX SDK's MaxAd (not served by the registry): one loaded ad.
package com.applovin.mediation;

public interface MaxAd {
  MaxAdFormat getFormat();

  String getAdUnitId();

  String getNetworkName();

  String getPlacement();

  double getRevenue();

  String getRevenuePrecision();
}
