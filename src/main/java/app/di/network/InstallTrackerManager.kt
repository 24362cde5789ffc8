/*
 * Fetches the app's install attribution once and keeps it. fetchInstallData first looks for a
 * TrackerInstall saved in shared preferences under INSTALL_KEY and stops if one exists. Otherwise
 * it requests the record through InstallApi via NetworkManager, with retries. On a non-null result
 * it sets the ad network and campaign as analytics user properties, then saves the record. All
 * three dependencies are Lazy, so each is resolved only when a method first uses it.
 */
package app.di.network

import analytics.AnalyticsManager
import app.storage.LogHelper
import app.storage.SharedPrefHelper
import callbacks.ResultCallback
import dagger.Lazy
import io.reactivex.Observable
import javax.inject.Inject
import network.api.InstallApi
import tracking.TrackerInstall

/**
 * 앱 설치 출처 정보를 수신하는 클래스입니다.
 * 수신한 설치 출처 정보를 분석 사용자 속성으로 설정하고 저장합니다.
 */
class InstallTrackerManager @Inject constructor(
    val networkManager: Lazy<NetworkManager>,
    val planktonAnalytics: Lazy<AnalyticsManager>,
    val sharedPrefHelper: Lazy<SharedPrefHelper>,
) {

  companion object {
    const val TAG = "InstallTrackerManager"
    const val SOURCE_NETWORK_KEY = "plankton_source_network"
    const val SOURCE_CAMPAIGN_KEY = "plankton_source_campaign"
    const val INSTALL_KEY = "TrackerInstall"
  }

  /**
   * 설치 정보를 분석 서비스에 적용합니다.
   */
  private fun applyInstallProperties(trackerInstall: TrackerInstall) {
    val adNetwork = trackerInstall.adNetwork
    // Null fields are skipped, so a record with only a campaign name sets just the campaign
    // property.
    if (adNetwork != null) {
      planktonAnalytics.get().setUserProperty(
        SOURCE_NETWORK_KEY, adNetwork)
    }
    val campaignName = trackerInstall.campaignName
    if (campaignName != null) {
      planktonAnalytics.get().setUserProperty(
        SOURCE_CAMPAIGN_KEY, campaignName)
    }
  }

  /**
   * 설치 데이터를 가져옵니다.
   */
  fun fetchInstallData() {
    val install = loadInstallData()
    // When a saved record exists, this method does not apply the user properties again.
    if (install != null) {
      LogHelper.logDebug(TAG, "TrackerInstall already exists: $install")
      return
    }

    val installCall: Observable<TrackerInstall> =
      networkManager.get().createService(InstallApi::class.java).getInstall()

    val callback = object : ResultCallback<TrackerInstall> {
      override fun onSuccess(t: TrackerInstall?) {
        if (t != null) {
          LogHelper.logDebug(TAG, "Successfully retrieved InstallData: $t")
          // A record is saved only after a successful non-null fetch. A null body or a failure
          // leaves nothing stored, so the next fetchInstallData call makes the request again.
          applyInstallProperties(t)
          saveInstallData(t)
        } else {
          LogHelper.logError(TAG, "InstallData does not exist!")
        }
      }

      override fun onFailure(t: Throwable) {
        LogHelper.logError(TAG, "Failed to get install data: ${t.message}", t)
      }
    }

    // retryDelayMillis is 10 * 1000 = 10,000 ms, which is 10 seconds between the up to 10 retries
    // requested.
    networkManager.get().sendRxRequest(installCall, callback, retryCount = 10, retryDelayMillis = 10 * 1000)
  }

  /**
   * 저장된 설치 데이터를 불러옵니다.
   */
  private fun loadInstallData(): TrackerInstall? {
    return sharedPrefHelper.get().getObject(INSTALL_KEY, TrackerInstall::class.java)
  }

  /**
   * 설치 데이터를 저장합니다.
   */
  private fun saveInstallData(trackerInstall: TrackerInstall) {
    sharedPrefHelper.get().putObject(INSTALL_KEY, trackerInstall)
  }
}
