// Stand-in for the Google Mobile Ads SDK's RewardItem (not served by the registry): the reward an
// ad grants; DEFAULT_REWARD is one unit with no type.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
  RewardItem DEFAULT_REWARD = new RewardItem() {
    @Override public int getAmount() { return 1; }
    @Override public String getType() { return ""; }
  };

  int getAmount();

  String getType();
}
