// Stand-in for AppMetrica's YandexMetricaConfig (not served by the registry): the activation
// settings, built with the builder the project calls.
package com.yandex.metrica;

public class YandexMetricaConfig {
  public final String apiKey;
  public final boolean logs;
  public final boolean revenueAutoTrackingEnabled;
  public final int sessionTimeout;
  public final boolean locationTracking;
  public final boolean firstActivationAsUpdate;
  public final String appVersion;

  private YandexMetricaConfig(Builder builder) {
    apiKey = builder.apiKey;
    logs = builder.logs;
    revenueAutoTrackingEnabled = builder.revenueAutoTrackingEnabled;
    sessionTimeout = builder.sessionTimeout;
    locationTracking = builder.locationTracking;
    firstActivationAsUpdate = builder.firstActivationAsUpdate;
    appVersion = builder.appVersion;
  }

  public static Builder newConfigBuilder(String apiKey) {
    return new Builder(apiKey);
  }

  public static class Builder {
    private final String apiKey;
    private boolean logs;
    private boolean revenueAutoTrackingEnabled = true;
    private int sessionTimeout = 10;
    private boolean locationTracking = true;
    private boolean firstActivationAsUpdate;
    private String appVersion;

    private Builder(String apiKey) {
      this.apiKey = apiKey;
    }

    public Builder withLogs() {
      logs = true;
      return this;
    }

    public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
      revenueAutoTrackingEnabled = enabled;
      return this;
    }

    /** In seconds. */
    public Builder withSessionTimeout(int sessionTimeout) {
      this.sessionTimeout = sessionTimeout;
      return this;
    }

    public Builder withLocationTracking(boolean enabled) {
      locationTracking = enabled;
      return this;
    }

    public Builder handleFirstActivationAsUpdate(boolean value) {
      firstActivationAsUpdate = value;
      return this;
    }

    public Builder withAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public YandexMetricaConfig build() {
      return new YandexMetricaConfig(this);
    }
  }
}
