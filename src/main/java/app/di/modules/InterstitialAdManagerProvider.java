package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.message.MessageHandler;
import app.admob.AdMobRevenueListener;
import ads2.InterstitialAdManager;
import tracking.AdConfig;

/**
 * Factory for InterstitialAdManager. It takes AdConfig, a MessageHandler and the revenue listener.
 */
public final class InterstitialAdManagerProvider implements Factory<InterstitialAdManager> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdMobRevenueListener> thirdProvider;

  public InterstitialAdManagerProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdMobRevenueListener> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public InterstitialAdManager get() {
    // The dependencies are resolved in the order of AdProviderModule.provideInterstitialAdManager's parameters.
    return provideInterstitialAdManager(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static InterstitialAdManagerProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdMobRevenueListener> thirdProvider) {
    return new InterstitialAdManagerProvider(firstProvider, secondProvider, thirdProvider);
  }

  public static InterstitialAdManager provideInterstitialAdManager(AdConfig appAd, MessageHandler factory,
      AdMobRevenueListener callback) {
    // The result passes through without a null check, so consumers must handle whatever
    // AdProviderModule returns.
    return AdProviderModule.INSTANCE.provideInterstitialAdManager(appAd, factory, callback);
  }
}
