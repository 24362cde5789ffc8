package app.core;

import ads.banner.IronSourceBanner;
import ads.interstitial2.IronSourceInterstitial;
import app.delegation.IronSourceRewardedAd;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an IronSourceMediationProvider from the three ad-format providers, handing each over wrapped in a
 * Lazy so nothing is constructed until it is first used.
 */
public final class IronSourceMediationProviderFactory implements Factory<IronSourceMediationProvider> {

  /**
   * first, second and third stand for banner, interstitial and rewarded. get() relies on that
   * order when it calls newInstance.
   */
  public final Provider<IronSourceBanner> firstProvider;

  public final Provider<IronSourceInterstitial> secondProvider;

  public final Provider<IronSourceRewardedAd> thirdProvider;

  @Override
  public IronSourceMediationProvider get() {
    // DoubleCheck.lazy memoizes, so each ad object is created at most once per IronSourceMediationProvider;
    // a new Lazy is made on every get() call.
    return newInstance(
        DoubleCheck.lazy(firstProvider),
        DoubleCheck.lazy(secondProvider),
        DoubleCheck.lazy(thirdProvider));
  }

  public IronSourceMediationProviderFactory(
      Provider<IronSourceBanner> firstProvider,
      Provider<IronSourceInterstitial> secondProvider,
      Provider<IronSourceRewardedAd> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * Only stores the providers. None is resolved until an ad property is read through its Lazy.
   */
  public static IronSourceMediationProviderFactory create(
      Provider<IronSourceBanner> firstProvider,
      Provider<IronSourceInterstitial> secondProvider,
      Provider<IronSourceRewardedAd> thirdProvider) {
    return new IronSourceMediationProviderFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Argument order must match the IronSourceMediationProvider constructor: banner, interstitial, rewarded.
   */
  public static IronSourceMediationProvider newInstance(Lazy<IronSourceBanner> sourceBanner, Lazy<IronSourceInterstitial> sourceInterstitial, Lazy<IronSourceRewardedAd> sourceReward) {
    // The constructor only stores the Lazy wrappers, so building the provider creates no ad
    // object.
    return new IronSourceMediationProvider(sourceBanner, sourceInterstitial, sourceReward);
  }
}
