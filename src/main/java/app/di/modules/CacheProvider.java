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
public final class CacheProvider implements Factory<RewardedAdManager> {
  public final Provider<AdConfig> firstProvider;

  public final Provider<MessageHandler> secondProvider;

  public final Provider<AdMobRevenueListener> thirdProvider;

  public CacheProvider(Provider<AdConfig> firstProvider, Provider<MessageHandler> secondProvider,
      Provider<AdMobRevenueListener> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public RewardedAdManager get() {
    // Each get() resolves all three dependencies and asks AdProviderModule for a new rewarded instance
    // unless the component scopes it.
    return provideCache(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static CacheProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdMobRevenueListener> thirdProvider) {
    return new CacheProvider(firstProvider, secondProvider, thirdProvider);
  }

  public static RewardedAdManager provideCache(AdConfig appAd, MessageHandler factory,
      AdMobRevenueListener callback) {
    // The result is not checked for null.
    return AdProviderModule.INSTANCE.provideNativeAd(appAd, factory, callback);
  }
}
