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
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<MessageHandler> messageHandlerProvider;

  public final Provider<AdMobRevenueListener> adMobRevenueListenerProvider;

  /**
   * Only stores the three providers. None is called until get(), so building this factory creates
   * no ad objects.
   */
  public InterstitialAdManagerProvider(Provider<AdConfig> adConfigProvider, Provider<MessageHandler> messageHandlerProvider,
      Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.adMobRevenueListenerProvider = adMobRevenueListenerProvider;
  }

  @Override
  public InterstitialAdManager get() {
    // The dependencies are resolved in the order of AdProviderModule.provideInterstitialAdManager's parameters.
    return provideInterstitialAdManager(adConfigProvider.get(), messageHandlerProvider.get(), adMobRevenueListenerProvider.get());
  }

  /**
   * Equivalent to calling the constructor. No provider is resolved here.
   */
  public static InterstitialAdManagerProvider create(Provider<AdConfig> adConfigProvider,
      Provider<MessageHandler> messageHandlerProvider, Provider<AdMobRevenueListener> adMobRevenueListenerProvider) {
    return new InterstitialAdManagerProvider(adConfigProvider, messageHandlerProvider, adMobRevenueListenerProvider);
  }

  /**
   * Static, so a caller that already holds the three values can build the manager without provider
   * wrappers. Each call asks the module again.
   */
  public static InterstitialAdManager provideInterstitialAdManager(AdConfig adConfig, MessageHandler messageHandler,
      AdMobRevenueListener adMobRevenueListener) {
    // The result passes through without a null check, so consumers must handle whatever
    // AdProviderModule returns.
    return AdProviderModule.INSTANCE.provideInterstitialAdManager(adConfig, messageHandler, adMobRevenueListener);
  }
}
