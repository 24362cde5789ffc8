// Stand-in for the AppLovin MAX SDK's MaxReward (not served by the registry).
package com.applovin.mediation;

public interface MaxReward {
  String getLabel();

  int getAmount();
}
