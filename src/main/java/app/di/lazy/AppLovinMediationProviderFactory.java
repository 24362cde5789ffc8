package app.di.lazy;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ads.banner.AppLovinBanner;
import ads.interstitial.AppLovinInterstitial;
import ads.rewarded.AppLovinRewardedAd;

/**
 * Factory for AppLovinMediationProvider that passes Lazy wrappers instead of instances, so none of
 * the three dependencies is built here.
 */
public final class AppLovinMediationProviderFactory implements Factory<AppLovinMediationProvider> {
  public final Provider<AppLovinBanner> firstProvider;

  public final Provider<AppLovinInterstitial> secondProvider;

  public final Provider<AppLovinRewardedAd> thirdProvider;

  public AppLovinMediationProviderFactory(Provider<AppLovinBanner> firstProvider,
      Provider<AppLovinInterstitial> secondProvider, Provider<AppLovinRewardedAd> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public AppLovinMediationProvider get() {
    // DoubleCheck.lazy resolves each provider at most once per wrapper, on first get(). A new
    // wrapper is made on every call, so separate providers do not share resolved values.
    return newInstance(DoubleCheck.lazy(firstProvider), DoubleCheck.lazy(secondProvider), DoubleCheck.lazy(thirdProvider));
  }

  public static AppLovinMediationProviderFactory create(Provider<AppLovinBanner> firstProvider,
      Provider<AppLovinInterstitial> secondProvider, Provider<AppLovinRewardedAd> thirdProvider) {
    return new AppLovinMediationProviderFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static AppLovinMediationProvider newInstance(Lazy<AppLovinBanner> first,
      Lazy<AppLovinInterstitial> second, Lazy<AppLovinRewardedAd> third) {
    return new AppLovinMediationProvider(first, second, third);
  }
}
