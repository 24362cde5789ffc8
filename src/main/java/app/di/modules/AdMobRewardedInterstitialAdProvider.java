/*
 * Dagger factory for the AdMob rewarded interstitial. Both dependencies stay behind providers
 * until get() runs, and then AdProviderModule decides how the ad object is assembled.
 */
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
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> adMobRevenueListenerProvider;

  public AdMobRewardedInterstitialAdProvider(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.adMobRevenueListenerProvider = adMobRevenueListenerProvider;
  }

  @Override
  public AdMobRewardedInterstitialAd get() {
    // The config is resolved before the revenue listener, following the module method's parameter
    // order, and nothing is cached between calls.
    return provideAdMobRewardedInterstitialAd(adConfigProvider.get(), adMobRevenueListenerProvider.get());
  }

  public static AdMobRewardedInterstitialAdProvider create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    return new AdMobRewardedInterstitialAdProvider(adConfigProvider, adMobRevenueListenerProvider);
  }

  public static AdMobRewardedInterstitialAd provideAdMobRewardedInterstitialAd(AdConfig adConfig, AdMobRevenueListener adMobRevenueListener) {
    // Returned without a null check, so whatever AdProviderModule produces, including null, is
    // what consumers receive.
    return AdProviderModule.INSTANCE.provideAdMobRewardedInterstitialAd(adConfig, adMobRevenueListener);
  }
}
