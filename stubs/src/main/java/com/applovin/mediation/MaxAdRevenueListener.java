// Stand-in for the AppLovin MAX SDK's MaxAdRevenueListener (not served by the registry).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
  void onAdRevenuePaid(MaxAd ad);
}
