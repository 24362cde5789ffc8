// Stand-in for the Google Mobile Ads SDK's MediationConfiguration (not served by the registry): one
// configured ad source handed to Adapter.initialize; the adapters read nothing from it.
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {}
