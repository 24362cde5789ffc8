/*
 * Collects the keys and the app, device and player details into one singleton that other
 * components read through its properties. Construction loads both keys, the package and version
 * data, and the player record. The player record is restored from shared preferences with its
 * session count raised. Device details come later: they are read only when initialize runs and the
 * device helper reports completion. Every player update is written back to preferences, so the
 * next process starts from the previous session's values.
 */
package app.di.network

import android.content.Context
import android.os.Build
import app.storage.ConfigHelper
import app.storage.DeviceInfoHelper
import app.storage.LogHelper.logDebug
import app.storage.LogHelper.logError
import app.storage.SharedPrefHelper
import callbacks.InitCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import errors.ConfigException
import errors.SdkException
import errors.StateException
import io.zentetia.plankton.PlanktonConstants
import io.zentetia.plankton.PlanktonUtils
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import tracking.AppInfo
import tracking.Config
import tracking.ConnectionState
import tracking.DeviceInfo
import tracking.PlayerInfo

@Singleton
class RuntimeInfoManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val sharedPrefHelper: SharedPrefHelper,
    configHelper: ConfigHelper
) {
    lateinit var playerInfo: PlayerInfo
    /**
     * Unlike the other two records, deviceInfo stays unset until initialize's callback fires, so
     * reading it earlier throws the lateinit access exception.
     */
    lateinit var deviceInfo: DeviceInfo
    lateinit var appInfo: AppInfo

    lateinit var apiKey: String
    lateinit var signKey: String

    /**
     * initializing blocks a second initialize while the device helper is still working;
     * markInitialized clears it and sets initialized in the same locked block.
     */
    private var initialized = false
    private var initializing = false

    val isInitialized
        get() = initialized

    val config: Config = configHelper.getConfig()

    /**
     * The JvmName renames keep these functions from clashing on the JVM with the getters generated
     * for the properties of the same names.
     */
    @JvmName("playerInfoValue") fun getPlayerInfo() = playerInfo
    @JvmName("deviceInfoValue") fun getDeviceInfo() = deviceInfo
    @JvmName("appInfoValue") fun getAppInfo() = appInfo
    @JvmName("configValue") fun getConfig() = config

    /**
     * The setter always stores the value but logs only on a real change, so setting Unknown while
     * already Unknown stays silent.
     */
    var state: ConnectionState = ConnectionState.Unknown
        set(value) {
            if (field != value) {
                logDebug(TAG, "Internet state changed from $field to $value")
            }
            field = value
        }

    /**
     * Order matters: logVersion inside initializeAppInfo reads appInfo, and a missing key throws
     * before any player data is read or written.
     */
    init {
        initializeKeys()
        initializeAppInfo()
        initializePlayerInfo()
    }

    fun ensureInitialized() {
        if (!initialized) {
            throw ConfigException("must call initialize before usage")
        }
    }

    /**
     * A call after success runs the callback at once. A call while another is still running throws
     * StateException. The callback runs after markInitialized, so isInitialized is already true
     * inside it.
     */
    fun initialize(callback: InitCallback) {

        if (initialized) {
            logError(TAG, "Already initialized.")
            callback.onComplete()
            return
        }

        synchronized(this) {
            if (initializing) {
                logError(TAG, "Already initializing.")
                throw StateException("already initializing")
            }

            logDebug(TAG, "Initializing...")
            initializing = true
        }

        // Device ids are read from the helper only after it reports completion through this
        // callback.
        deviceInfoHelper.init(object : InitCallback {
            override fun onComplete() {
                initializeDeviceInfo()
                markInitialized()
                callback.onComplete()
            }
        })
    }

    private fun markInitialized() {
        logDebug(TAG, "Successfully initialized.")

        synchronized(this) {
            initializing = false
            initialized = true
        }
    }

    /**
     * Replaces the in-memory record and persists it under PLAYER_INFO_KEY, which readPlayerInfo
     * reads back on the next construction.
     */
    fun updatePlayerInfo(pInfo: PlayerInfo) {
        logDebug(TAG, "Updating Player info: $pInfo")

        playerInfo = pInfo
        persistPlayerInfo()
    }

    private fun initializeAppInfo() {
        logDebug(TAG, "Initializing app info...")

        val packageName = context.packageName

        // Flag 0 asks for no extra package data; only the version name and code are used.
        val pInfo = context.packageManager.getPackageInfo(packageName, 0)
        val versionName = pInfo.versionName
        val versionCode = pInfo.versionCode

        appInfo = AppInfo(packageName, versionName, versionCode, PlanktonConstants.versionName, PlanktonConstants.versionCode)
        logDebug(TAG, "AppInfo is: $appInfo")

        logVersion()
    }

    private fun initializeDeviceInfo() {
        logDebug(TAG, "Initializing device info...")

        // These ids come from deviceInfoHelper after its init has completed; model, brand and OS
        // values come from android.os.Build.
        val adId = deviceInfoHelper.getAdId()
        val appInstallId = deviceInfoHelper.getAppInstallId()
        val deviceId = deviceInfoHelper.getDeviceId()
        val appMetricaId = deviceInfoHelper.getAppMetricaId()
        val deviceModel = Build.MODEL
        val deviceBrand = Build.BRAND
        val osVersion = Build.VERSION.RELEASE
        val osApiLevel = Build.VERSION.SDK_INT

        deviceInfo = DeviceInfo(adId, appInstallId, deviceId, appMetricaId, deviceModel, deviceBrand, osVersion, osApiLevel)
        logDebug(TAG, "Device info is: $deviceInfo")
    }

    fun logVersion() {
        logDebug(TAG, "Plankton version: ${appInfo.sdkVersion}", true)
    }

    private fun initializeKeys() {
        logDebug(TAG, "Initializing keys...")

        apiKey = PlanktonUtils.getMetaString("io.zentetia.API_KEY")
        signKey = PlanktonUtils.getMetaString("io.zentetia.SIGN_KEY")

        // Either key being empty aborts construction with SdkException, so the singleton cannot
        // exist without both.
        if (apiKey.isEmpty() || signKey.isEmpty()) {
            logError(TAG, "Empty sign or api key!", true)
            throw SdkException("sign or api cannot be empty")
        }

        logDebug(TAG, "apiKey: ****")
        logDebug(TAG, "signKey: ****")
    }

    fun setAppMetricaId(value: String?) {
        logDebug(TAG, "Setting app metrica id: $value")

        // Null or empty values are ignored. A new id goes to the helper and into a copy of
        // deviceInfo, so initialize must have finished, or the lateinit read throws.
        if (!value.isNullOrEmpty()) {
            deviceInfoHelper.setAppMetricaId(value)
            deviceInfo = deviceInfo.copy(appMetricaId = value)
        }
    }

    fun setDeviceId(deviceId: String?) {
        logDebug(TAG, "Setting device id: $deviceId")

        // Same rule as setAppMetricaId: empty input is dropped, and deviceInfo must already be
        // set.
        if (!deviceId.isNullOrEmpty()) {
            deviceInfoHelper.setDeviceId(deviceId)
            deviceInfo = deviceInfo.copy(deviceId = deviceId)
        }
    }

    private fun initializePlayerInfo() {
        logDebug(TAG, "Initializing player info...")

        var pInfo = readPlayerInfo()
        // With neither a stored nor a legacy record, a new player gets a random UUID and the
        // current time; other fields keep PlayerInfo's defaults.
        if (pInfo == null) {
            logDebug(TAG, "Player info doesn't exist. Creating a new one...")
            pInfo = PlayerInfo(
                playerId = generateUuid(),
                time = System.currentTimeMillis()
            )
        }
        // Even a restored record is written back here, so the raised session number and converted
        // legacy data carry over to the next launch.
        updatePlayerInfo(pInfo)
    }

    private fun persistPlayerInfo() {
        sharedPrefHelper.putObject(PLAYER_INFO_KEY, playerInfo)
    }

    private fun readPlayerInfo(): PlayerInfo? {
        logDebug(TAG, "Reading player info from new key")

        var pInfo = sharedPrefHelper.getObject(PLAYER_INFO_KEY, PlayerInfo::class.java)
        // A stored record is reused with a fresh time and sessionNumber plus one; a stored 3
        // becomes 4.
        pInfo = pInfo?.copy(
            time = System.currentTimeMillis(),
            sessionNumber = pInfo.sessionNumber + 1
        )

        // No stored PlayerInfo: rebuild it from the legacy per-field keys
        if (pInfo == null) {
            logDebug(TAG, "Reading player info from old keys")

            // Only the presence of SESSION_KEY decides whether legacy data exists; the other
            // legacy keys fall back to 0, an empty value or the helper's default.
            if (!sharedPrefHelper.contains(SESSION_KEY)) {
                logDebug(TAG, "Old keys doesn't exist")

                return null
            }

            // The session number may have been stored as a string
            val sessionNumber = try {
                sharedPrefHelper.getInt(SESSION_KEY, 0) + 1
            } catch (e: ClassCastException) {
                // A stored string "4" makes getInt throw ClassCastException; here it parses to 4,
                // and adding one gives 5.
                sharedPrefHelper.getString(SESSION_KEY, "0")!!.toInt() + 1
            }
            val levelCount = sharedPrefHelper.getInt(LEVEL_COUNT_KEY, 0)
            val currentModeString = sharedPrefHelper.getString(CURRENT_MODE_KEY) ?: ""
            val currentLevel = sharedPrefHelper.getLong(CURRENT_LEVEL_KEY)
            // Legacy currency amounts are stored as strings and converted to Long per entry; a
            // missing map yields an empty mutable map.
            val currencies =
                sharedPrefHelper.getStringMap(CURRENCIES_KEY)?.mapValues { it.value.toLong() }?.toMutableMap()
                    ?: mutableMapOf<String, Long>()

            logDebug(
                TAG,
                "\n" +
                        "SN: $sessionNumber" +
                        "\n" +
                        "CM: $currentModeString" +
                        "\n" +
                        "CL: $currentLevel" +
                        "\n" +
                        "C: $currencies" +
                        "\n",
                true
            )

            // The legacy layout holds no player id, so the rebuilt record gets a fresh UUID.
            pInfo = PlayerInfo(
                generateUuid(),
                System.currentTimeMillis(),
                sessionNumber,
                levelCount,
                currentModeString,
                currentLevel,
                currencies
            )
        }

        return pInfo
    }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    companion object {
        const val TAG = "RuntimeInfoManager"

        const val PLAYER_INFO_KEY = "PlayerInfo"
        const val SESSION_KEY = "PlanktonSessionKey"
        const val LEVEL_COUNT_KEY = "PlanktonLevelCountKey"
        const val CURRENT_MODE_KEY = "PlanktonCurrentModeKey"
        const val CURRENT_LEVEL_KEY = "PlanktonCurrentLevelKey"
        const val CURRENCIES_KEY = "PlanktonCurrenciesKey"
    }
}
