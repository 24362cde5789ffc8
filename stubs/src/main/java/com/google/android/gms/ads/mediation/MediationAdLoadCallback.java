// Stand-in for the Google Mobile Ads SDK's MediationAdLoadCallback (not served by the registry):
// an adapter hands AdMob its loaded ad and gets the callback for the ad's later events.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
  MediationAdCallbackT onSuccess(MediationAdT mediationAd);

  void onFailure(AdError adError);
}
