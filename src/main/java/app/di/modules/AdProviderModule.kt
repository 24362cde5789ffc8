/*
 * Builds every ad object the app injects from one AdConfig. Each provider method reads a unit-ID
 * field, drops null or empty values with takeIf, and only then constructs the wrapper, so a
 * missing ID gives a null binding instead of an object with no ID. AdMob wrappers receive
 * AdMobRevenueListener, AppLovin ones receive AdRevenueTracker, and Tapsell ones get only the ID.
 * All bindings are @Singleton, so each object is built once from the config as it was when first
 * requested.
 */
package app.di.modules

import ads.MediationManager
import ads.MediationProviderFactory
import ads.interstitial.AppLovinInterstitial
import ads.rewarded.AppLovinRewardedAd
import ads2.InterstitialAdManager
import analytics.AnalyticsManager
import app.ads.banner.AppLovinBanner
import app.ads.rewarded.RewardedAdManager
import app.admob.AdMobRevenueListener
import app.admob.rewardedinterstitial.AdMobRewardedInterstitialAd
import app.banner.TapsellBanner
import app.di.lazy.AdRevenueTracker
import app.di.network.RuntimeInfoManager
import app.interstitial.TapsellInterstitial
import app.message.MessageHandler
import appopen.AdMobAppOpen
import banner.AdMobBanner
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import rewarded.TapsellRewardedAd
import tracking.AdConfig

@Module
object AdProviderModule {

    @Provides
    @Singleton
    fun provideAdConfig(
        runtimeInfoManager: RuntimeInfoManager
    ): AdConfig {
        // Because this is scoped @Singleton, getConfig is read once per component, and every
        // provider below is built from that same adConfig.
        return runtimeInfoManager.getConfig().adConfig
    }

    /**
     * A missing or empty unit ID yields null, which disables that ad type, so every consumer must
     * handle null. The same banner ID also feeds AppLovinBanner and TapsellBanner.
     */
    @Provides
    @Singleton
    fun provideBannerAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobBanner? {
        // Only emptiness is checked. For example, a null or empty bannerUnitId returns null, while
        // "b1" builds AdMobBanner("b1", revenueListener).
        return adConfig.bannerUnitId?.takeIf { it.isNotEmpty() }?.let {
            AdMobBanner(it, revenueListener)
        }
    }

    @Provides
    @Singleton
    fun provideAdMobRewardedInterstitialAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobRewardedInterstitialAd? {
        // This provider reads its own key, rewardedInterstitialUnitId, so it can be enabled or
        // disabled separately from rewardedUnitId.
        return adConfig.rewardedInterstitialUnitId?.takeIf { it.isNotEmpty() }?.let {
            AdMobRewardedInterstitialAd(it, revenueListener)
        }
    }

    @Provides
    @Singleton
    fun provideAppOpenAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobAppOpen? {
        // appOpenUnitId is read only here, so clearing it disables the app-open ad and nothing
        // else.
        return adConfig.appOpenUnitId?.takeIf { it.isNotEmpty() }?.let {
            AdMobAppOpen(it, revenueListener)
        }
    }

    /**
     * Uses rewardedUnitId, which is shared with the Tapsell rewarded, AppLovinRewardedAd and AdMob
     * rewarded-interstitial providers; changing that key affects all four.
     */
    @Provides
    @Singleton
    fun provideRewardedAdManager(
        adConfig: AdConfig,
        messageHandler: MessageHandler,
        revenueListener: AdMobRevenueListener
    ): RewardedAdManager? {
        // Besides the ID and the AdMob revenue listener, this manager is given the MessageHandler.
        return adConfig.rewardedUnitId?.takeIf { it.isNotEmpty() }?.let {
            RewardedAdManager(it, messageHandler, revenueListener)
        }
    }

    @Provides
    @Singleton
    fun provideTapsellRewardedAd(
        adConfig: AdConfig
    ): TapsellRewardedAd? {
        // The Tapsell wrapper is built from the ID alone, with no revenue listener or message
        // handler.
        return adConfig.rewardedUnitId?.takeIf { it.isNotEmpty() }?.let {
            TapsellRewardedAd(it)
        }
    }

    /**
     * Uses interstitialUnitId, which is shared with TapsellInterstitial and AppLovinInterstitial.
     */
    @Provides
    @Singleton
    fun provideInterstitialAdManager(
        adConfig: AdConfig,
        messageHandler: MessageHandler,
        revenueListener: AdMobRevenueListener
    ): InterstitialAdManager? {
        // interstitialUnitId is also read by provideTapsellInterstitial and
        // provideAppLovinInterstitial, so an empty value gives null for all three at once.
        return adConfig.interstitialUnitId?.takeIf { it.isNotEmpty() }?.let {
            InterstitialAdManager(it, messageHandler, revenueListener)
        }
    }

    @Provides
    @Singleton
    fun provideAppLovinBanner(
        adConfig: AdConfig,
        revenueListener: AdRevenueTracker
    ): AppLovinBanner? {
        // This uses the banner key like provideBannerAd, but its revenue goes to AdRevenueTracker
        // instead of AdMobRevenueListener.
        return adConfig.bannerUnitId?.takeIf { it.isNotEmpty() }?.let {
            AppLovinBanner(it, revenueListener)
        }
    }

    @Provides
    @Singleton
    fun provideTapsellInterstitial(
        adConfig: AdConfig
    ): TapsellInterstitial? {
        // This is null under the same condition as provideInterstitialAdManager, because both read
        // interstitialUnitId.
        return adConfig.interstitialUnitId?.takeIf { it.isNotEmpty() }?.let {
            TapsellInterstitial(it)
        }
    }

    @Provides
    @Singleton
    fun provideAppLovinInterstitial(
        adConfig: AdConfig,
        messageHandler: MessageHandler,
        revenueListener: AdRevenueTracker,
        planktonAnalytics: AnalyticsManager
    ): AppLovinInterstitial? {
        return adConfig.interstitialUnitId?.takeIf{
            it.isNotEmpty()
        }?.let{
            // In addition to the message handler and revenue tracker, AppLovinInterstitial is
            // given the AnalyticsManager.
            AppLovinInterstitial(it, messageHandler,revenueListener, planktonAnalytics)
        }

    }

    @Provides
    @Singleton
    fun provideAppLovinRewardedAd(
        adConfig: AdConfig,
        messageHandler: MessageHandler,
        revenueListener: AdRevenueTracker,
        planktonAnalytics: AnalyticsManager
    ): AppLovinRewardedAd?  {

        return adConfig.rewardedUnitId?.takeIf {
            it.isNotEmpty()
        }?.let{
            // This takes the same four dependencies as AppLovinInterstitial, but keyed on
            // rewardedUnitId.
            AppLovinRewardedAd(it, messageHandler, revenueListener, planktonAnalytics)
        }
    }

    @Provides
    @Singleton
    fun provideTapsellBanner(adConfig: AdConfig): TapsellBanner? {
        return adConfig.bannerUnitId?.takeIf {
            it.isNotEmpty()
        }?.let{
            // An empty bannerUnitId makes this, AdMobBanner and AppLovinBanner null together.
            TapsellBanner(it)
        }
    }

    @Provides
    @Singleton
    fun provideMediationManager(
        mediationProviderFactory: MediationProviderFactory,
        adConfig: AdConfig
    ): MediationManager {
        // This is the only non-nullable binding here. It receives the whole AdConfig instead of
        // one unit ID, so it is built even when every ID is empty.
        return MediationManager(mediationProviderFactory, adConfig)
    }
}
