package ads

import syvefen.AdController
import syvefen.AdPresenter
import syvefen.AdProvider
import syvefen.AdProviderBase
import syvefen.BannerAd

/**
 * Supplies the ad providers of one mediation network;
 * [rewardedInterstitial] and [appOpen] are optional and default to null.
 */
interface MediationProvider {
    /**
     * Required for every network, unlike the two optional formats below.
     */
    val interstitial: AdProviderBase
    val banner: BannerAd
    val rewarded: AdProvider

    val rewardedInterstitial: AdPresenter?
        get() = null

    val appOpen: AdController?
        get() = null

    fun initialize()
}
