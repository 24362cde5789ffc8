// Stand-in for the Google Mobile Ads SDK's AdapterStatus (not served by the registry): one
// adapter's initialization state, description and latency.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
  enum State { NOT_READY, READY }

  State getInitializationState();

  String getDescription();

  int getLatency();
}
