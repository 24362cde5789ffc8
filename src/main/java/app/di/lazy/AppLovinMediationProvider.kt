/*
 * Lets callers reach the AppLovin MAX banner, interstitial and rewarded ad objects, and starts the
 * SDK once activities appear. initialize only registers an activity listener. The SDK is set up
 * when an activity is created, not when initialize is called. The three ad objects come from
 * Dagger Lazy providers, so each is built on first access and reused afterwards. The rewarded
 * interstitial and app open slots have no implementation here and always return null.
 */
package app.di.lazy

import ads.MediationProvider
import app.ads.banner.AppLovinBanner
import ads.interstitial.AppLovinInterstitial
import ads.rewarded.AppLovinRewardedAd
import syvefen.AdController
import syvefen.AdPresenter
import app.storage.LogHelper
import callbacks.ActivityResumeListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import dagger.Lazy
import io.zentetia.plankton.internal.PlanktonApplication
import javax.inject.Inject
import javax.inject.Singleton
import android.app.Activity

/**
 * This class is a singleton object that provides access to the AppLovin mediation SDK.
 */
@Singleton
class AppLovinMediationProvider @Inject constructor(
  private val bannerProvider: Lazy<AppLovinBanner>,
  private val interstitialProvider: Lazy<AppLovinInterstitial>,
  private val rewardedProvider: Lazy<AppLovinRewardedAd>,
) : MediationProvider {
  /**
   * AppLovin SDK 초기화
   *
   * 액티비티 리스너를 등록하여 액티비티에서 SDK를 초기화합니다.
   */
  override fun initialize() {
    PlanktonApplication.getInstance().addActivityListener(ActivityCallbacks())
  }

  /**
   * Always null, so callers of the MediationProvider interface must handle a missing presenter for
   * this format.
   */
  override val rewardedInterstitial: AdPresenter?
    get() {
      return null
    }

  override val appOpen: AdController?
    get() {
      return null
    }

  /**
   * Lazy.get builds the banner on the first call and returns that same instance on every later
   * call.
   */
  override val banner: AppLovinBanner
    get() {
      return bannerProvider.get()
    }

  override val interstitial: AppLovinInterstitial
    get() {
      return interstitialProvider.get()
    }

  override val rewarded: AppLovinRewardedAd
    get() {
      return rewardedProvider.get()
    }

  private class ActivityCallbacks : ActivityResumeListener {
    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity) {
      val sdk = AppLovinSdk.getInstance(activity)

      sdk.settings.setVerboseLogging(true)

      // onActivityCreated fires for every activity, so this check stops the SDK from being
      // initialized again once it is ready. Verbose logging above is still set each time.
      if (!sdk.isInitialized) {
        sdk.setMediationProvider("max")
        sdk.initializeSdk(SdkInitListener(sdk))
      }
    }

    /**
     * Only logs the configuration and the available mediated networks. Nothing waits on this
     * callback.
     */
    class SdkInitListener(val sdk: AppLovinSdk) : AppLovinSdk.SdkInitializationListener {
      override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        LogHelper.logDebug(
          TAG,
          "MAX SDK Initialized. Configuration: ${configuration}"
        )
        LogHelper.logDebug(TAG, sdk.availableMediatedNetworks.toString())
      }
    }
  }

  companion object {
    const val TAG = "AppLovinMediationProvider"
  }
}
