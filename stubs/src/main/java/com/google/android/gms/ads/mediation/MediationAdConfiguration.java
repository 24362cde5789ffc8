// Stand-in for the Google Mobile Ads SDK's MediationAdConfiguration (not served by the registry):
// the server parameters AdMob hands an adapter with a load.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationAdConfiguration {
  private final Bundle serverParameters;

  public MediationAdConfiguration(Bundle serverParameters) {
    this.serverParameters = serverParameters;
  }

  public Bundle getServerParameters() {
    return serverParameters;
  }
}
