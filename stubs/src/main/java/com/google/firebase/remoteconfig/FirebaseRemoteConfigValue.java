// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not served by the registry):
// one activated parameter value, read as a string.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
  String asString();
}
