// Stand-in for the IronSource mediation SDK's Placement (not served by the registry): a placement
// and the reward it grants.
package com.ironsource.mediationsdk.model;

/**
 * Has no getters, unlike IronSource's Placement, which offers getPlacementName, getRewardName and
 * getRewardAmount.
 */
public class Placement {
  private final String placementName;
  private final String rewardName;
  private final int rewardAmount;

  public Placement(String placementName, String rewardName, int rewardAmount) {
    this.placementName = placementName;
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
  }

  @Override
  public String toString() {
    return "placement name: " + placementName + ", reward name: " + rewardName + ", reward amount: " + rewardAmount;
  }
}
