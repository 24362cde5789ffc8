package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.admob.AdMobRevenueListener;
import app.admob.nativead.AdMobNative;
import tracking.AdConfig;

/**
 * Factory for AdMobNative, built from AdConfig and the revenue listener.
 */
public final class SettingsProvider implements Factory<AdMobNative> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdMobRevenueListener> secondProvider;

  public SettingsProvider(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AdMobNative get() {
    return provideSettings(firstProvider.get(), secondProvider.get());
  }

  public static SettingsProvider create(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    return new SettingsProvider(firstProvider, secondProvider);
  }

  public static AdMobNative provideSettings(AdConfig appAd, AdMobRevenueListener callback) {
    // The result is returned as is, without a non-null precondition.
    return SyveFen.INSTANCE.provideSettings(appAd, callback);
  }
}
