/*
 * Builds AppLovinMediationProvider from the banner, interstitial and rewarded providers. Each
 * provider is wrapped in DoubleCheck.lazy, so no ad object is constructed until the mediation
 * provider reads it.
 */
package app.di.lazy;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ads.banner.AppLovinBanner;
import ads.interstitial.AppLovinInterstitial;
import ads.rewarded.AppLovinRewardedAd;

public final class AppLovinMediationProviderFactory implements Factory<AppLovinMediationProvider> {
  /**
   * Providers are kept rather than instances, so building the factory resolves none of the three
   * ad objects.
   */
  public final Provider<AppLovinBanner> appLovinBannerProvider;

  public final Provider<AppLovinInterstitial> appLovinInterstitialProvider;

  public final Provider<AppLovinRewardedAd> appLovinRewardedAdProvider;

  public AppLovinMediationProviderFactory(Provider<AppLovinBanner> appLovinBannerProvider,
      Provider<AppLovinInterstitial> appLovinInterstitialProvider, Provider<AppLovinRewardedAd> appLovinRewardedAdProvider) {
    this.appLovinBannerProvider = appLovinBannerProvider;
    this.appLovinInterstitialProvider = appLovinInterstitialProvider;
    this.appLovinRewardedAdProvider = appLovinRewardedAdProvider;
  }

  @Override
  public AppLovinMediationProvider get() {
    // New Lazy wrappers are made on every get(), so memoization holds per mediation provider: two
    // get() calls can construct each ad object twice, once for each provider.
    return newInstance(DoubleCheck.lazy(appLovinBannerProvider), DoubleCheck.lazy(appLovinInterstitialProvider), DoubleCheck.lazy(appLovinRewardedAdProvider));
  }

  public static AppLovinMediationProviderFactory create(Provider<AppLovinBanner> appLovinBannerProvider,
      Provider<AppLovinInterstitial> appLovinInterstitialProvider, Provider<AppLovinRewardedAd> appLovinRewardedAdProvider) {
    return new AppLovinMediationProviderFactory(appLovinBannerProvider, appLovinInterstitialProvider, appLovinRewardedAdProvider);
  }

  public static AppLovinMediationProvider newInstance(Lazy<AppLovinBanner> appLovinBanner,
      Lazy<AppLovinInterstitial> appLovinInterstitial, Lazy<AppLovinRewardedAd> appLovinRewardedAd) {
    return new AppLovinMediationProvider(appLovinBanner, appLovinInterstitial, appLovinRewardedAd);
  }
}
