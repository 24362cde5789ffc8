/*
 * Dagger factory for AdMobMediationProvider, which takes a Context plus the AdMob banner,
 * interstitial manager, rewarded manager, rewarded interstitial and app-open components and a
 * MaxAdapterInitializer. get() passes the Context as is and each other dependency as a memoizing
 * Lazy, in the fixed order the constructor expects. create() only stores the seven providers.
 */
package app.admob;

import android.content.Context;

import ads2.InterstitialAdManager;
import app.ads.rewarded.RewardedAdManager;
import app.repository.MaxAdapterInitializer;
import appopen.AdMobAppOpen;
import banner.AdMobBanner;
import app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdMobMediationProviderFactory implements Factory<AdMobMediationProvider> {
  public final Provider<Context> contextProvider;

  /**
   * Field names don't follow the types they supply: coordinator gives the banner, session the
   * interstitial manager, token the rewarded manager, sink the rewarded interstitial, listener the
   * app-open ad and handler the adapter initializer.
   */
  public final Provider<AdMobBanner> coordinatorProvider;

  public final Provider<InterstitialAdManager> sessionProvider;

  public final Provider<RewardedAdManager> tokenProvider;

  public final Provider<AdMobRewardedInterstitialAd> sinkProvider;

  public final Provider<AdMobAppOpen> listenerProvider;

  public final Provider<MaxAdapterInitializer> handlerProvider;

  @Override
  public AdMobMediationProvider get() {
    // Only the Context is resolved now; the six other dependencies are wrapped in
    // DoubleCheck.lazy. A component the provider never touches is never constructed, and one it
    // does touch is built once per provider instance.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(coordinatorProvider), DoubleCheck.lazy(sessionProvider), DoubleCheck.lazy(tokenProvider), DoubleCheck.lazy(sinkProvider), DoubleCheck.lazy(listenerProvider), DoubleCheck.lazy(handlerProvider));
  }

  public AdMobMediationProviderFactory(Provider<Context> contextProvider,
      Provider<AdMobBanner> coordinatorProvider,
      Provider<InterstitialAdManager> sessionProvider,
      Provider<RewardedAdManager> tokenProvider,
      Provider<AdMobRewardedInterstitialAd> sinkProvider,
      Provider<AdMobAppOpen> listenerProvider,
      Provider<MaxAdapterInitializer> handlerProvider) {
    this.contextProvider = contextProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
    this.sinkProvider = sinkProvider;
    this.listenerProvider = listenerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static AdMobMediationProvider newInstance(Context context, Lazy<AdMobBanner> coordinator,
      Lazy<InterstitialAdManager> session, Lazy<RewardedAdManager> token,
      Lazy<AdMobRewardedInterstitialAd> sink, Lazy<AdMobAppOpen> listener,
      Lazy<MaxAdapterInitializer> handler) {
    return new AdMobMediationProvider(context, coordinator, session, token, sink, listener, handler);
  }

  public static AdMobMediationProviderFactory create(Provider<Context> contextProvider,
      Provider<AdMobBanner> coordinatorProvider,
      Provider<InterstitialAdManager> sessionProvider,
      Provider<RewardedAdManager> tokenProvider,
      Provider<AdMobRewardedInterstitialAd> sinkProvider,
      Provider<AdMobAppOpen> listenerProvider,
      Provider<MaxAdapterInitializer> handlerProvider) {
    return new AdMobMediationProviderFactory(contextProvider, coordinatorProvider, sessionProvider, tokenProvider, sinkProvider, listenerProvider, handlerProvider);
  }
}
