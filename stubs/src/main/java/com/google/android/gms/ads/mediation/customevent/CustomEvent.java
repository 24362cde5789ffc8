// Stand-in for the Google Mobile Ads SDK's CustomEvent (not served by the registry): the lifecycle
// AdMob passes on to a custom event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
  void onDestroy();

  void onPause();

  void onResume();
}
