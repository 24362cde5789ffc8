/*
 * Resolves config, message handler, revenue tracker and analytics manager and has AdProviderModule
 * build the rewarded ad. AppLovinMediationProviderFactory wraps this factory in a DoubleCheck
 * lazy, so for each mediation provider it runs at most once.
 */
package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.rewarded.AppLovinRewardedAd;
import app.message.MessageHandler;
import app.di.lazy.AdRevenueTracker;
import analytics.AnalyticsManager;
import tracking.AdConfig;

/**
 * Factory for AppLovinRewardedAd. Its dependencies mirror AppLovinInterstitial: config, message handler,
 * revenue tracker and analytics manager.
 */
public final class AppLovinRewardedAdProvider implements Factory<AppLovinRewardedAd> {
  /**
   * Held unresolved until get(); holding providers keeps construction of the four dependencies
   * deferred along with the ad itself.
   */
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdRevenueTracker> thirdProvider;

  public final Provider<AnalyticsManager> fourthProvider;

  public AppLovinRewardedAdProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdRevenueTracker> thirdProvider, Provider<AnalyticsManager> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public AppLovinRewardedAd get() {
    // The providers are resolved in AdProviderModule.provideAppLovinRewardedAd's parameter order. This runs only when
    // the Lazy held by AppLovinMediationProvider is first read.
    return provideAppLovinRewardedAd(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static AppLovinRewardedAdProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdRevenueTracker> thirdProvider,
      Provider<AnalyticsManager> fourthProvider) {
    return new AppLovinRewardedAdProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static AppLovinRewardedAd provideAppLovinRewardedAd(AdConfig appAd, MessageHandler factory,
      AdRevenueTracker revenueTracker, AnalyticsManager analytics) {
    // The module result is returned without a null check, so a null from the module reaches the
    // mediation provider unchanged.
    return AdProviderModule.INSTANCE.provideAppLovinRewardedAd(appAd, factory, revenueTracker, analytics);
  }
}
