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
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<MessageHandler> messageHandlerProvider;

  public final Provider<AdMobRevenueListener> adMobRevenueListenerProvider;

  /**
   * Only stores the providers. No dependency is resolved until get().
   */
  public RewardedAdManagerProvider(Provider<AdConfig> adConfigProvider, Provider<MessageHandler> messageHandlerProvider,
      Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.adMobRevenueListenerProvider = adMobRevenueListenerProvider;
  }

  @Override
  public RewardedAdManager get() {
    // Each get() resolves all three dependencies and asks AdProviderModule for a new rewarded instance
    // unless the component scopes it.
    return provideRewardedAdManager(adConfigProvider.get(), messageHandlerProvider.get(), adMobRevenueListenerProvider.get());
  }

  /**
   * Equivalent to the constructor. Nothing is resolved here.
   */
  public static RewardedAdManagerProvider create(Provider<AdConfig> adConfigProvider,
      Provider<MessageHandler> messageHandlerProvider, Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    return new RewardedAdManagerProvider(adConfigProvider, messageHandlerProvider, adMobRevenueListenerProvider);
  }

  /**
   * Static, so a caller holding already resolved values can build the manager without providers.
   * Every call goes to the module again.
   */
  public static RewardedAdManager provideRewardedAdManager(AdConfig adConfig, MessageHandler messageHandler,
      AdMobRevenueListener adMobRevenueListener) {
    // The result is not checked for null.
    return AdProviderModule.INSTANCE.provideRewardedAdManager(adConfig, messageHandler, adMobRevenueListener);
  }
}
