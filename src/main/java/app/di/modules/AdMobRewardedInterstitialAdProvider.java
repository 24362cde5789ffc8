package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.admob.AdMobRevenueListener;
import app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd;
import tracking.AdConfig;

/**
 * Factory for AdMobRewardedInterstitialAd, built from AdConfig and the revenue listener.
 */
public final class AdMobRewardedInterstitialAdProvider implements Factory<AdMobRewardedInterstitialAd> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<AdMobRevenueListener> secondProvider;

  public AdMobRewardedInterstitialAdProvider(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AdMobRewardedInterstitialAd get() {
    return provideAdMobRewardedInterstitialAd(firstProvider.get(), secondProvider.get());
  }

  public static AdMobRewardedInterstitialAdProvider create(Provider<AdConfig> firstProvider,
      Provider<AdMobRevenueListener> secondProvider) {
    return new AdMobRewardedInterstitialAdProvider(firstProvider, secondProvider);
  }

  public static AdMobRewardedInterstitialAd provideAdMobRewardedInterstitialAd(AdConfig appAd, AdMobRevenueListener callback) {
    // The result is returned as is, without a non-null precondition.
    return AdProviderModule.INSTANCE.provideAdMobRewardedInterstitialAd(appAd, callback);
  }
}
