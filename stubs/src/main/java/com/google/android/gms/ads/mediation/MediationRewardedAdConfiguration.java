// Stand-in for the Google Mobile Ads SDK's MediationRewardedAdConfiguration (not served by the
// registry): the configuration of a mediated rewarded load.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationRewardedAdConfiguration extends MediationAdConfiguration {
  public MediationRewardedAdConfiguration(Bundle serverParameters) {
    super(serverParameters);
  }
}
