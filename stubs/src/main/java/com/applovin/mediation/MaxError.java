// Stand-in for the AppLovin MAX SDK's MaxError (not served by the registry).
package com.applovin.mediation;

public interface MaxError {
  int getCode();

  String getMessage();
}
