package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ads.interstitial.InterstitialAd2;
import app.message.MessageHandler;
import app.di.lazy.AdRevenueTracker;
import analytics.AnalyticsManager;
import tracking.AdConfig;

/**
 * Factory for InterstitialAd2. It needs config, a message handler, the revenue tracker and the
 * analytics manager.
 */
public final class StoreProvider implements Factory<InterstitialAd2> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdRevenueTracker> thirdProvider;

  public final Provider<AnalyticsManager> fourthProvider;

  public StoreProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdRevenueTracker> thirdProvider, Provider<AnalyticsManager> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public InterstitialAd2 get() {
    // All four dependencies are resolved eagerly, even though AppLovinMediationProvider receives
    // this binding lazily; the laziness applies only to when this factory's get() is called.
    return provideStore(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static StoreProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdRevenueTracker> thirdProvider,
      Provider<AnalyticsManager> fourthProvider) {
    return new StoreProvider(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static InterstitialAd2 provideStore(AdConfig appAd, MessageHandler factory,
      AdRevenueTracker revenueTracker, AnalyticsManager analytics) {
    // The result is not null-checked.
    return AdProviderModule.INSTANCE.provideNativeAdLoader(appAd, factory, revenueTracker, analytics);
  }
}
