// Stand-in for the Google Mobile Ads SDK's MediationAdRequest (not served by the registry): the
// request AdMob hands a custom event; the adapters read nothing from it.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {}
