/*
 * Every get() resolves four dependencies in turn: config, message handler, revenue tracker and
 * analytics manager. It then asks AdProviderModule to build the interstitial, and nothing is
 * cached between calls.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.interstitial.AppLovinInterstitial;
import app.message.MessageHandler;
import app.di.lazy.AdRevenueTracker;
import analytics.AnalyticsManager;
import tracking.AdConfig;

/**
 * Factory for AppLovinInterstitial. It needs config, a message handler, the revenue tracker and the
 * analytics manager.
 */
public final class AppLovinInterstitialProvider implements Factory<AppLovinInterstitial> {
  /**
   * The four providers are held unresolved; none is read until get().
   */
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdRevenueTracker> thirdProvider;

  public final Provider<AnalyticsManager> fourthProvider;

  public AppLovinInterstitialProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdRevenueTracker> thirdProvider, Provider<AnalyticsManager> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public AppLovinInterstitial get() {
    // Each provider is read once per call, in the module method's parameter order, so a call with
    // an unscoped dependency also creates that dependency afresh.
    return provideAppLovinInterstitial(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static AppLovinInterstitialProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdRevenueTracker> thirdProvider,
      Provider<AnalyticsManager> fourthProvider) {
    return new AppLovinInterstitialProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static AppLovinInterstitial provideAppLovinInterstitial(AdConfig appAd, MessageHandler factory,
      AdRevenueTracker revenueTracker, AnalyticsManager analytics) {
    // No null check wraps the module call, unlike AdConfigProvider and MediationManagerProvider,
    // so a null result passes straight through.
    return AdProviderModule.INSTANCE.provideAppLovinInterstitial(appAd, factory, revenueTracker, analytics);
  }
}
