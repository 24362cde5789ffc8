/*
 * Builds TapsellMediationProvider from a Context, RuntimeInfoManager and the banner, interstitial
 * and rewarded ad objects. Context and RuntimeInfoManager are resolved on each get(). The three ad
 * providers are wrapped in Dagger Lazy handles, so none of those ads, nor the AdConfig they are
 * made from, is built until the mediation provider first asks for it. create() forwards to the
 * constructor, which stores the providers; newInstance calls the constructor directly.
 */
package app.managers;

import android.content.Context;

import app.banner.TapsellBanner;
import app.di.network.RuntimeInfoManager;
import app.interstitial.TapsellInterstitial;
import rewarded.TapsellRewardedAd;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TapsellMediationProviderFactory implements Factory<TapsellMediationProvider> {

  public final Provider<Context> contextProvider;

  /**
   * Supplies the RuntimeInfoManager that newInstance passes on as its config argument.
   */
  public final Provider<RuntimeInfoManager> configProvider;

  public final Provider<TapsellBanner> firstProvider;

  public final Provider<TapsellInterstitial> secondProvider;

  public final Provider<TapsellRewardedAd> thirdProvider;

  @Override
  public TapsellMediationProvider get() {
    // Each Lazy from DoubleCheck.lazy calls its provider at most once and reuses the result, so
    // repeated use of one ad type inside a mediation provider gets the same object.
    return newInstance(contextProvider.get(), configProvider.get(), DoubleCheck.lazy(firstProvider), DoubleCheck.lazy(secondProvider), DoubleCheck.lazy(thirdProvider));
  }

  public TapsellMediationProviderFactory(Provider<Context> contextProvider, Provider<RuntimeInfoManager> configProvider, Provider<TapsellBanner> firstProvider, Provider<TapsellInterstitial> secondProvider, Provider<TapsellRewardedAd> thirdProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static TapsellMediationProviderFactory create(Provider<Context> contextProvider, Provider<RuntimeInfoManager> configProvider, Provider<TapsellBanner> firstProvider, Provider<TapsellInterstitial> secondProvider, Provider<TapsellRewardedAd> thirdProvider) {
    return new TapsellMediationProviderFactory(contextProvider, configProvider, firstProvider, secondProvider, thirdProvider);
  }

  public static TapsellMediationProvider newInstance(Context context, RuntimeInfoManager config, Lazy<TapsellBanner> sourceBanner, Lazy<TapsellInterstitial> sourceInterstitial, Lazy<TapsellRewardedAd> sourceReward) {
    return new TapsellMediationProvider(context, config, sourceBanner, sourceInterstitial, sourceReward);
  }
}
