package app.di.network

import android.os.AsyncTask
import analytics.PlanktonRemoteConfig
import app.storage.LogHelper
import app.storage.PlanktonLogWriter
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.zentetia.plankton.R
import io.zentetia.plankton.internal.PlanktonApplication
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import callbacks.InitCallback

/**
 * 로컬 로깅을 관리하는 클래스
 * 디바이스 관련 로그 관리와 테스트 디바이스 설정을 담당합니다.
 */
class LocalLogManager @Inject constructor(
  private val planktonRemoteConfig: PlanktonRemoteConfig,
  private val runtimeInfoManager: RuntimeInfoManager
) {

  companion object {
    const val TAG = "LocalLogManager"
    const val TEST_DEVICES_KEY = "plankton_test_devices"
  }

  private var deviceAdId : String = ""
  private var testAdIds = mutableSetOf<String>()

  private val testDeviceFlag = AtomicBoolean(false)
  private lateinit var testDeviceCallback : () -> Unit

  // 로컬 로깅 비활성화
  private fun resetLocalLog() {
    PlanktonLogWriter.resetLog()
  }

  // 리소스에 정의된 테스트 디바이스 adId 목록을 불러옵니다.
  private fun loadTestAdIds() {
    val resources = PlanktonApplication.getInstance().resources
    testAdIds = resources.getStringArray(R.array.plankton_test_device_ad_ids).toMutableSet()
    LogHelper.logDebug(
      TAG,
      "Local test adIds(${testAdIds.size} ids): $testAdIds",
      true
    )
    if (isTestDevice()) {
      enableTestDeviceMode()
    }
  }

  /**
   * 현재 디바이스가 테스트 디바이스인지 확인합니다.
   *
   * @return 테스트 디바이스 여부
   */
  private fun isTestDevice(): Boolean {
    // An empty adId (when no advertising id is available) matches only if the list itself contains
    // an empty entry.
    return testAdIds.contains(deviceAdId)
  }

  /**
   * 테스트 디바이스 모드를 활성화합니다.
   */
  private fun enableTestDeviceMode() {
    LogHelper.enableDebug()
    testDeviceFlag.set(true)
    LogHelper.logDebug(TAG, "This device is a test device with adId: $deviceAdId")

    startLogging()

    // Requires initialize to have set the callback first; otherwise lateinit access throws.
    testDeviceCallback.invoke()
  }

  /**
   * Plankton Runtime 정보를 활용해 adId를 가져옵니다.
   * 실패하면 AdvertisingIdClient에서 직접 가져옵니다.
   */
  private fun fetchAdId(): String {
    var adId: String
    try {
      LogHelper.logDebug(TAG, "Getting adId from RuntimeInfoManager")
      val info = runtimeInfoManager.getDeviceInfo()
      // A null adId is turned into an exception so the same fallback path handles both null and
      // failure.
      adId = info.adId ?: throw Exception("AdId is null")
    } catch (e: Exception) {
      LogHelper.logDebug(TAG, "Getting adId from scratch")
      // This call blocks, which is why fetchAdId is only called from the background task in
      // initialize.
      val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(PlanktonApplication.getInstance())
      adId = idInfo.id ?: ""
    }
    return adId
  }

  /**
   * 단말기 로그 작성을 시작합니다.
   */
  private fun startLogging() {
    // Guards against restarting the writer when test mode is enabled both from resources and later
    // from remote config.
    if (!PlanktonLogWriter.isStarted()) {
      PlanktonLogWriter.start()
      runtimeInfoManager.logVersion()
    }
  }

  /**
   * 비동기로 광고 ID를 가져오고 테스트 디바이스 설정을 초기화합니다.
   */
  fun initialize(callback: () -> Unit) {
    testDeviceCallback = callback
    // Runs off the main thread because reading the advertising id blocks.
    AsyncTask.execute {
      try {
        deviceAdId = fetchAdId()

        LogHelper.logDebug(TAG, "DeviceAdId: $deviceAdId", true)

        loadTestAdIds();

        // Devices already matched by the resource list skip remote config, so the remote list can
        // never switch them back out of test mode.
        if (!testDeviceFlag.get()) {
          registerRemoteConfig();
        }
      } catch (e: Exception) {
        LogHelper.logError(TAG, "Failed to initialize LocalLogManager", e, true)
        e.printStackTrace()
      }
    }

  }

  /**
   * 원격구성을 등록하고 테스트 디바이스 설정을 갱신합니다.
   */
  fun registerRemoteConfig() {
    planktonRemoteConfig.registerForRemoteConfig(object : InitCallback {
      override fun onComplete() {
        val value = planktonRemoteConfig.getRemoteConfigValue(TEST_DEVICES_KEY, "")
        // The list is comma separated with surrounding spaces trimmed; empty entries are dropped, so
        // an unset list never matches a device without an adId.
        testAdIds = value.split(',').map(String::trim).filter(String::isNotEmpty).toMutableSet()

        LogHelper.logDebug(
          TAG,
          "Remote test adIds(${testAdIds.size} ids): $testAdIds",
          true
        )

        if (isTestDevice()) {
          enableTestDeviceMode()
        } else {
          // Devices not in the remote list have their local log reset.
          resetLocalLog()
        }
      }
    })
    // Forces a fetch so the remote test-device list is read now rather than from a cached value.
    planktonRemoteConfig.fetchRemoteConfig(true)
  }
}
