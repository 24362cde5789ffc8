package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.message.MessageHandler;
import app.admob.AdMobRevenueListener;
import app.ads.rewarded.RewardedAdManager;
import tracking.AdConfig;

/**
 * Factory for RewardedAdManager. It has the same dependency shape as the interstitial binding: config,
 * message handler and revenue listener.
 */
public final class RewardedAdManagerProvider implements Factory<RewardedAdManager> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdMobRevenueListener> thirdProvider;

  public RewardedAdManagerProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdMobRevenueListener> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public RewardedAdManager get() {
    // Each get() resolves all three dependencies and asks AdProviderModule for a new rewarded instance
    // unless the component scopes it.
    return provideRewardedAdManager(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static RewardedAdManagerProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdMobRevenueListener> thirdProvider) {
    return new RewardedAdManagerProvider(firstProvider, secondProvider, thirdProvider);
  }

  public static RewardedAdManager provideRewardedAdManager(AdConfig appAd, MessageHandler factory,
      AdMobRevenueListener callback) {
    // The result is not checked for null.
    return AdProviderModule.INSTANCE.provideRewardedAdManager(appAd, factory, callback);
  }
}
