// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (not served by the registry):
// the minimum interval between two fetches that read the server again.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  private final long minimumFetchIntervalInSeconds;

  private FirebaseRemoteConfigSettings(Builder builder) {
    this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
  }

  public long getMinimumFetchIntervalInSeconds() {
    return minimumFetchIntervalInSeconds;
  }

  public static class Builder {
    // Firebase's own default: twelve hours.
    private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

    public Builder setMinimumFetchIntervalInSeconds(long duration) {
      if (duration < 0) throw new IllegalArgumentException("Minimum interval must be non-negative");
      this.minimumFetchIntervalInSeconds = duration;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
