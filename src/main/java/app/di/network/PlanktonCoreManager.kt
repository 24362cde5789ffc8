/*
 * Starts every SDK manager in order and tracks whether startup has finished. initialize claims the
 * work under a lock using the initializing flag. It then starts local logging, privacy, ads,
 * billing when enabled, and the network time and connection checks without waiting on any of them.
 * Only runtimeInfoManager's completion callback leads to onInitSuccess. That method sets
 * initialized and runs finishSetup once, which notifies the network and analytics managers, posts
 * the play log and fetches install data.
 */
package app.di.network

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import analytics.AnalyticsManager
import app.ad.PlanktonAdAspect
import app.pairs.GdprConsentManager
import app.purchase.Billing
import app.storage.LogHelper
import callbacks.InitCallback
import io.zentetia.plankton.PlanktonConstants
import io.zentetia.plankton.PlanktonUtils
import io.zentetia.plankton.R
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.ShortcutActivity
import javax.inject.Inject
import javax.inject.Singleton
import network.api.PlayApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tracking.ApiResponse

/**
 * Plankton 앱의 핵심 기능을 관리하는 싱글톤 클래스
 * 모든 매니저 클래스들의 초기화와 관리를 담당합니다.
 */
@Singleton
class PlanktonCoreManager @Inject constructor(
  private val runtimeInfoManager: RuntimeInfoManager,
  private val planktonAnalytics: AnalyticsManager,
  private val networkManager: NetworkManager,
  private val planktonPrivacy: GdprConsentManager,
  private val planktonAd: PlanktonAdAspect,
  private val localLogManager: LocalLogManager,
  private val installTrackerManager: InstallTrackerManager,
  private val planktonBilling: Billing
) {

  companion object {
    const val TAG = "PlanktonCoreManager"
  }

  /**
   * initializing is true from the moment a caller claims initialization until onInitSuccess.
   * initialized is set once and never cleared in this class.
   */
  private var initializing = false
  private var initialized = false

  /**
   * Before initialization completes the app info is not yet loaded, so the built-in version code is
   * returned instead.
   */
  fun getSdkVersionCode(): Int {
    // 초기화 전에는 기본값을 반환합니다.
    if (!initialized) {
      return PlanktonConstants.versionCode
    }
    // Reads the runtime app info only after onInitSuccess has set initialized, so that info is
    // loaded by then.
    return runtimeInfoManager.getAppInfo().sdkVersionCode
  }
  
  /**
   * The action string is both the shortcut ID and the "action" extra on the intent. Pushing the
   * same ID again updates that shortcut rather than adding a second one.
   */
  private fun addShortcut(shortcutIntent: Intent, action: String, shortcutLabel: String, iconResId: Int) {
    val context = PlanktonApplication.getInstance()
    val info = ShortcutInfoCompat.Builder(context, action)
        .setShortLabel(shortcutLabel)
        .setLongLabel(shortcutLabel)
        .setIcon(IconCompat.createWithResource(context, iconResId))
        .setIntent(shortcutIntent.putExtra("action", action))
        .build()
    ShortcutManagerCompat.pushDynamicShortcut(context, info)
  }

  /**
   * PlanktonCore와 각 매니저를 초기화합니다.
   */
  fun initialize() {
    // This is a quick exit without the lock. A second caller that arrives while startup is still
    // running passes it and returns silently at the locked check below instead.
    if (initialized) {
      LogHelper.logError(TAG, "Already initialized.")
      return
    }


    synchronized(this) {

      LogHelper.logDebug(TAG, "Initializing PlanktonCore.")
      if (initializing) {
        return
      }
      initializing = true
    }

    // LocalLogManager invokes this callback only when the device's ad ID is in its test list.
    // Shortcuts are therefore created only on test devices, and from LocalLogManager's background
    // task or remote config callback.
    localLogManager.initialize {
      createShortcuts()
    }

    planktonPrivacy.initialize()
    planktonAd.initialize()

    if (PlanktonUtils.isBillingEnabled()) {
      planktonBilling.initialize()
    }

    // Update time
    networkManager.updateTime()
    networkManager.startConnectionCheck()

    // Nothing before this waits for completion. Only this callback moves the core to the
    // initialized state.
    runtimeInfoManager.initialize(object : InitCallback {
      override fun onComplete() { onInitSuccess() }
    })
  }

  /**
   * The locked initialized check makes repeated calls no-ops, so finishSetup runs at most once.
   */
  fun onInitSuccess() {
    LogHelper.logDebug(TAG, "Successfully initialized.")
    synchronized(this) {

      if (initialized) {
        return
      }

      // After this, isInitializing returns false and getSdkVersionCode switches to the runtime app
      // info.
      initializing = false
      initialized = true

      // finishSetup runs while this object's lock is held.
      finishSetup()
    }
  }

  /**
   * 설정 완료 처리
   * 네트워크 매니저와 분석 매니저에 초기화 완료를 알리고 필요한 데이터를 전송합니다.
   */
  private fun finishSetup() {
    networkManager.onInitialized()
    planktonAnalytics.onInitializeDone()

    sendPlayLog()
    
    installTrackerManager.fetchInstallData()
  }

  fun refreshShortcuts() {
    createShortcuts()
  }

  private fun createShortcuts() {
    // The intent carries an empty URI and targets ShortcutActivity explicitly. Only the "action"
    // extra added per shortcut tells the two shortcuts apart.
    val targetUrl = Uri.EMPTY
    val context = PlanktonApplication.getInstance()
    val shortcutIntent = Intent(Intent.ACTION_VIEW, targetUrl, context, ShortcutActivity::class.java)

    addShortcut(shortcutIntent, "clear_data", "Clear Data", R.drawable.ic_broom)
    addShortcut(shortcutIntent, "share_log", "Share Log", R.drawable.ic_share)
  }

  /**
   * 사용자의 플레이 로그를 서버로 전송합니다.
   * 응답으로 받은 디바이스 ID를 저장하고 로그를 작성합니다.
   */
  private fun sendPlayLog() {
    val playLog = ""
    val call = networkManager.createService(PlayApi::class.java).postLog(playLog)

    val logCallback: Callback<ApiResponse> = object : Callback<ApiResponse> {
      override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val responseBody = response.body()
        // Retrofit returns a null body for unsuccessful HTTP responses. In that case the device ID
        // is left unchanged.
        if (responseBody == null) {
          LogHelper.logError(TAG, "PlayLog response body is null.")
          return
        }
        runtimeInfoManager.setDeviceId(responseBody.deviceId)
        LogHelper.logDebug(TAG, "PlayLog response: $responseBody")
      }

      override fun onFailure(call: Call<ApiResponse>, throwable: Throwable) {
        LogHelper.logError(TAG, "Failed to send play log due to exception", throwable)
      }
    }

    // Send request queued
    networkManager.sendOrQueueRequest(call, logCallback)
  }

  fun isInitialized(): Boolean {
    return initialized
  }

  /**
   * Returns false both before initialize is called and after onInitSuccess completes.
   */
  fun isInitializing(): Boolean {
    return initializing
  }
}
