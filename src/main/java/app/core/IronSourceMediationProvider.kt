/*
 * Hands the IronSource banner, interstitial and rewarded objects to the mediation layer through
 * Dagger Lazy handles, so each is built only when its property is first read. rewardedInterstitial
 * and appOpen always return null, and initialize() does nothing.
 */
package app.core

import ads.banner.IronSourceBanner
import ads.interstitial2.IronSourceInterstitial
import syvefen.AdController
import syvefen.AdPresenter
import syvefen.AdProvider
import syvefen.AdProviderBase
import syvefen.BannerAd
import app.delegation.IronSourceRewardedAd
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IronSourceMediationProvider @Inject constructor(
  private val bannerLoader: Lazy<IronSourceBanner>,
  private val interstitialLoader: Lazy<IronSourceInterstitial>,
  private val rewardedLoader: Lazy<IronSourceRewardedAd>,
) : ads.MediationProvider {
  override fun initialize() {
  }

  companion object {
    const val TAG = "IronSourceMediationProvider"
  }

  /**
   * Each read goes through Lazy.get(), which returns the same instance after the first read.
   */
  override val banner: BannerAd
    get() = bannerLoader.get()

  override val interstitial: AdProviderBase
    get() = interstitialLoader.get()

  override val rewardedInterstitial: AdPresenter?
    get() = null

  override val appOpen: AdController?
    get() = null

  override val rewarded: AdProvider
    get() = rewardedLoader.get()
}
