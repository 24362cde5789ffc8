package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.rewarded.RewardedAd2;
import app.message.MessageHandler;
import app.di.lazy.AdRevenueTracker;
import analytics.AnalyticsManager;
import tracking.AdConfig;

/**
 * Factory for RewardedAd2. Its dependencies mirror InterstitialAd2: config, message handler,
 * revenue tracker and analytics manager.
 */
public final class SyncProvider implements Factory<RewardedAd2> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdRevenueTracker> thirdProvider;

  public final Provider<AnalyticsManager> fourthProvider;

  public SyncProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdRevenueTracker> thirdProvider, Provider<AnalyticsManager> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public RewardedAd2 get() {
    // The providers are resolved in AdProviderModule.provideSync's parameter order. This runs only when
    // the Lazy held by AppLovinMediationProvider is first read.
    return provideSync(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static SyncProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdRevenueTracker> thirdProvider,
      Provider<AnalyticsManager> fourthProvider) {
    return new SyncProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static RewardedAd2 provideSync(AdConfig appAd, MessageHandler factory,
      AdRevenueTracker revenueTracker, AnalyticsManager analytics) {
    // The result is returned without a non-null precondition.
    return AdProviderModule.INSTANCE.provideRewardedInterstitialAd(appAd, factory, revenueTracker, analytics);
  }
}
