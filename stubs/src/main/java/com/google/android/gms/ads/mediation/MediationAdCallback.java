// Stand-in for the Google Mobile Ads SDK's MediationAdCallback (not served by the registry): the
// events every mediated ad reports to AdMob.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
  void onAdOpened();

  void onAdClosed();

  void reportAdClicked();

  void reportAdImpression();
}
