// Stand-in for the Google Mobile Ads SDK's MediationRewardedAd (not served by the registry): a
// loaded mediated rewarded ad that AdMob shows.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
  void showAd(Context context);
}
