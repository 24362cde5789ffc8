/*
 * Supplies Tapsell Plus as the mediation provider: initialize starts the SDK with the ad key from
 * the runtime config, and the banner, interstitial and rewarded properties hand out ad objects
 * that Dagger creates lazily. The app-open and rewarded-interstitial formats are not offered and
 * return null.
 */
package app.managers

import android.content.Context
import syvefen.AdController
import syvefen.AdPresenter
import ads.MediationProvider
import app.banner.TapsellBanner
import app.di.network.RuntimeInfoManager
import app.interstitial.TapsellInterstitial
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import app.storage.LogHelper
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.TapsellPlusInitListener
import ir.tapsell.plus.model.AdNetworkError
import ir.tapsell.plus.model.AdNetworks
import javax.inject.Inject
import javax.inject.Singleton
import rewarded.TapsellRewardedAd

@Singleton
class TapsellMediationProvider @Inject constructor(
    @ApplicationContext private val application: Context,
    private val runtimeInfoManager: RuntimeInfoManager,
    private val bannerAd: Lazy<TapsellBanner>,
    private val interstitialAd: Lazy<TapsellInterstitial>,
    private val rewardedAd: Lazy<TapsellRewardedAd>
) : MediationProvider {
    override fun initialize() {
        // The result of initialization only reaches the log through InitListener; nothing here
        // waits for it before ads are requested.
        TapsellPlus.initialize(
            application,
            runtimeInfoManager.config.adConfig.key,
            InitListener()
        )
    }

    override val appOpen: AdController? get() = null
    override val banner: TapsellBanner get() = bannerAd.get()

    override val interstitial: TapsellInterstitial get() = interstitialAd.get()

    override val rewarded: TapsellRewardedAd get() = rewardedAd.get()

    override val rewardedInterstitial: AdPresenter? get() = null

    class InitListener : TapsellPlusInitListener {
        override fun onInitializeSuccess(adNetworks: AdNetworks) {
            LogHelper.logDebug(TAG, "Initialized successfully with ad networks: $adNetworks")
        }

        override fun onInitializeFailed(adNetworks: AdNetworks, adNetworkError: AdNetworkError) {
            LogHelper.logError(
                TAG,
                "Failed to initialize with ad networks: $adNetworks, Error:$adNetworkError"
            )
        }
    }

    companion object {
        const val TAG = "TapsellPlusMediationProvider"
    }
}
