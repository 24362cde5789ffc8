package app.di.lazy;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ads.banner.Analytics;
import ads.interstitial.InterstitialAd2;
import ads.rewarded.RewardedAd2;

/**
 * Factory for AppLovinMediationProvider that passes Lazy wrappers instead of instances, so none of
 * the three dependencies is built here.
 */
public final class LazyTripleFactory implements Factory<AppLovinMediationProvider> {
  public final Provider<Analytics> firstProvider;

  public final Provider<InterstitialAd2> secondProvider;

  public final Provider<RewardedAd2> thirdProvider;

  public LazyTripleFactory(Provider<Analytics> firstProvider,
      Provider<InterstitialAd2> secondProvider, Provider<RewardedAd2> thirdProvider) {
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

  public static LazyTripleFactory create(Provider<Analytics> firstProvider,
      Provider<InterstitialAd2> secondProvider, Provider<RewardedAd2> thirdProvider) {
    return new LazyTripleFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static AppLovinMediationProvider newInstance(Lazy<Analytics> first,
      Lazy<InterstitialAd2> second, Lazy<RewardedAd2> third) {
    return new AppLovinMediationProvider(first, second, third);
  }
}
