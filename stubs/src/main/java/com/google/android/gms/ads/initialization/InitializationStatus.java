// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served by the registry): the
// status of each mediation adapter, by adapter class name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
  Map<String, AdapterStatus> getAdapterStatusMap();
}
