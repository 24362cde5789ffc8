package app.core;

import ads.banner.IronSourceBanner;
import ads.interstitial2.IronSourceInterstitial;
import app.delegation.IronSourceRewardedAd;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MediationProvider from the three ad-format providers, handing each over wrapped in a
 * Lazy so nothing is constructed until it is first used.
 */
public final class CompositeFactory implements Factory<MediationProvider> {

  public final Provider<IronSourceBanner> firstProvider;

  public final Provider<IronSourceInterstitial> secondProvider;

  public final Provider<IronSourceRewardedAd> thirdProvider;

  @Override
  public MediationProvider get() {
    // DoubleCheck.lazy memoizes, so each ad object is created at most once per MediationProvider;
    // a new Lazy is made on every get() call.
    return newInstance(
        DoubleCheck.lazy(firstProvider),
        DoubleCheck.lazy(secondProvider),
        DoubleCheck.lazy(thirdProvider));
  }

  public CompositeFactory(
      Provider<IronSourceBanner> firstProvider,
      Provider<IronSourceInterstitial> secondProvider,
      Provider<IronSourceRewardedAd> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CompositeFactory create(
      Provider<IronSourceBanner> firstProvider,
      Provider<IronSourceInterstitial> secondProvider,
      Provider<IronSourceRewardedAd> thirdProvider) {
    return new CompositeFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Argument order must match the MediationProvider constructor: banner, interstitial, rewarded.
   */
  public static MediationProvider newInstance(Lazy<IronSourceBanner> sourceBanner, Lazy<IronSourceInterstitial> sourceInterstitial, Lazy<IronSourceRewardedAd> sourceReward) {
    return new MediationProvider(sourceBanner, sourceInterstitial, sourceReward);
  }
}
