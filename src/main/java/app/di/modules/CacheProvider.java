package app.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.message.MessageHandler;
import app.admob.AdMobRevenueListener;
import app.admob.rewarded.AdMobRewarded;
import tracking.AdConfig;

/**
 * Factory for AdMobRewarded. It has the same dependency shape as the interstitial binding: config,
 * message handler and revenue listener.
 */
public final class CacheProvider implements Factory<AdMobRewarded> {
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
  public AdMobRewarded get() {
    // Each get() resolves all three dependencies and asks SyveFen for a new rewarded instance
    // unless the component scopes it.
    return provideCache(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static CacheProvider create(Provider<AdConfig> firstProvider,
      Provider<MessageHandler> secondProvider, Provider<AdMobRevenueListener> thirdProvider) {
    return new CacheProvider(firstProvider, secondProvider, thirdProvider);
  }

  public static AdMobRewarded provideCache(AdConfig appAd, MessageHandler factory,
      AdMobRevenueListener callback) {
    // The result is not checked for null.
    return SyveFen.INSTANCE.provideCache(appAd, factory, callback);
  }
}
