/*
 * Caches the ad id, device id, install id and app metrica id in memory and backs each one with
 * SharedPrefHelper, so they survive restarts. Each getter reads its preference only while the
 * cached field is null or empty. Each setter updates both the field and the preference. Call init
 * before relying on the ad id: it creates the install id on first launch, then fetches the
 * advertising id, and signals the caller once a stored value exists or the lookup has ended.
 */
package app.storage

import android.content.Context
import app.storage.LogHelper.logDebug
import app.storage.LogHelper.logError
import callbacks.InitCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.PlanktonUtils
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceInfoHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPrefHelper: SharedPrefHelper
) {
    companion object {
        private const val TAG = "DeviceInfoHelper"
        private const val KEY_AD_ID = "adId"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_APP_INSTALL_ID = "appInstallId"
        private const val KEY_APP_METRICA_ID = "appMetricaId"
    }

    private var adId: String? = null
    private var deviceId: String? = null
    private var appInstallId: String? = null
    private var appMetricaId: String? = null

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    private fun readPref(key: String): String? {
        val value = sharedPrefHelper.getString(key)
        logDebug(TAG, "Reading from shared pref. key:$key, value:$value")
        return value
    }

    private fun writePref(key: String, value: String) {
        logDebug(TAG, "Writing to shared pref. key:$key, value:$value")
        sharedPrefHelper.putString(key, value)
    }

    /**
     * doneCallback may fire on a background thread when the advertising id has to be fetched, so
     * callers must not assume the main thread.
     */
    fun init(doneCallback: InitCallback) {
        logDebug(TAG, "Initializing...")

        // An install id is generated only when neither memory nor preferences hold one, so it
        // stays fixed across launches.
        if (getAppInstallId() == null) {
            setAppInstallId(generateUuid())
        }

        fetchAdId(CallbackWrapper(doneCallback))
    }

    fun getAdId(): String? {
        if (adId.isNullOrEmpty()) {
            adId = readPref(KEY_AD_ID)
        }
        return adId
    }

    private fun setAdId(value: String) {
        adId = value
        writePref(KEY_AD_ID, value)
    }

    /**
     * A stored ad id counts as present even when it is empty, because getAdId returns "" rather
     * than null. The lookup therefore runs only when nothing was ever saved.
     */
    private fun fetchAdId(callback: InitCallback) {
        if (getAdId() != null) {
            callback.onComplete()
            return
        }

        // Without the Play services ads library on the classpath, the ad id stays null and init
        // completes at once.
        if (!PlanktonUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) {
            callback.onComplete()
            return
        }

        // The advertising id lookup blocks, so it runs off the calling thread
        Thread {
            var adIdInfo: AdvertisingIdClient.Info? = null
            try {
                adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (ex: Exception) {
                logError(TAG, "Failed to get advertising id, message: ${ex.message}")
                ex.printStackTrace()
            } finally {
                if (adIdInfo == null) {
                    logError(TAG, "adIdInfo is null.")
                    callback.onComplete()
                } else {
                    logDebug(TAG, StringBuilder("AdvertisingId = ").append(adIdInfo.id).toString())
                    // A null id from the service is stored as an empty string, which keeps later
                    // init calls from fetching again.
                    setAdId(adIdInfo.id ?: "")
                    callback.onComplete()
                }
            }
        }.start()
    }

    fun getAppInstallId(): String? {
        if (appInstallId.isNullOrEmpty()) {
            appInstallId = readPref(KEY_APP_INSTALL_ID)
        }
        return appInstallId
    }

    private fun setAppInstallId(value: String) {
        appInstallId = value
        writePref(KEY_APP_INSTALL_ID, value)
    }

    fun getAppMetricaId(): String? {
        if (appMetricaId.isNullOrEmpty()) {
            appMetricaId = readPref(KEY_APP_METRICA_ID)
        }
        return appMetricaId
    }

    fun setAppMetricaId(value: String) {
        appMetricaId = value
        writePref(KEY_APP_METRICA_ID, value)
    }

    fun getDeviceId(): String? {
        if (deviceId.isNullOrEmpty()) {
            deviceId = readPref(KEY_DEVICE_ID)
        }
        return deviceId
    }

    fun setDeviceId(value: String) {
        deviceId = value
        writePref(KEY_DEVICE_ID, value)
    }

    /**
     * Forwards onComplete unchanged to the wrapped callback.
     */
    private class CallbackWrapper(private val callback: InitCallback) : InitCallback {
        override fun onComplete() {
            callback.onComplete()
        }
    }
}
