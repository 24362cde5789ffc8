// Stand-in for AppMetrica's AppMetricaDeviceIDListener (not served by the registry): hears the
// AppMetrica device id, or why it could not be had.
package com.yandex.metrica;

public interface AppMetricaDeviceIDListener {
  enum Reason {
    UNKNOWN,
    NETWORK,
    INVALID_RESPONSE
  }

  void onLoaded(String deviceId);

  void onError(Reason reason);
}
