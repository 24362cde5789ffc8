/*
 * Decides whether GDPR consent is needed from the user's region, which comes from an IP lookup,
 * and passes the user's answer to AppLovin. initialize() starts the lookup. The timezone in the
 * response is cut to its first segment, and applyRegion turns that segment into Required or
 * NotRequired. isGdprConsentRequired() is polled for the result: it reports Unknown while a lookup
 * runs, starts a lookup when none is running and the state is still unknown, and answers Required
 * whenever the device is offline.
 */
package app.pairs

import app.consent.ConsentStatus
import app.consent.IpData
import app.di.network.NetworkManager
import app.di.network.RuntimeInfoManager
import app.storage.LogHelper
import callbacks.ResultCallback
import com.applovin.sdk.AppLovinPrivacySettings
import io.zentetia.plankton.PlanktonUtils
import io.zentetia.plankton.internal.PlanktonApplication
import tracking.ConnectionState
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GdprConsentManager @Inject constructor(
    private val networkManager: NetworkManager,
    private val runtimeInfoManager: RuntimeInfoManager
) {
    /**
     * Stays Unknown until a lookup succeeds or exhausts its retries.
     */
    private var consentState: ConsentStatus = ConsentStatus.Unknown
    /**
     * Shared guard between the polling method and the asynchronous callbacks; it stays true
     * through every retry.
     */
    private val isGettingRegion = AtomicBoolean(false)

    fun isGdprConsentRequired(): String {
        LogHelper.logDebug(TAG,
            "isConsentRequired() called. consentState: $consentState, isGettingRegion: ${isGettingRegion.get()}")
        // Returns before anything else, without changing consentState or starting a lookup.
        if (runtimeInfoManager.state == ConnectionState.Offline) {
            LogHelper.logDebug(TAG, "Internet offline -> GDPR Required")
            return ConsentStatus.Required.name
        }
        if (consentState == ConsentStatus.Unknown && !isGettingRegion.get())
            fetchRegion()
        return consentState.name
    }

    fun setGdprConsent(accepted: Boolean) {
        LogHelper.logDebug(TAG, "Setting GDPR Consent. Is Accepted = $accepted")
        // Stored with AppLovin for the application instance only; consentState is not changed.
        AppLovinPrivacySettings.setHasUserConsent(accepted, PlanktonApplication.getInstance())
    }

    // The region is the first segment of the timezone, e.g. "Europe"
    fun extractCountryCode(timezone: String?): String {
        // Worked values: "Europe/Berlin" gives "Europe", a timezone without a slash is returned
        // whole, and a null timezone gives an empty string, which applyRegion treats as not
        // European.
        return timezone?.split("/")?.first() ?: ""
    }

    fun fetchRegion(tryCount: Int = 0) {
        LogHelper.logDebug(TAG, "Getting user region. tryCount= $tryCount")
        isGettingRegion.set(true)
        val ipInfoService = networkManager.createService(IpInfoService::class.java)
        // The lookup address is read from the io.zentetia.IP_INFO_URL manifest metadata, with a
        // built-in default used when it is absent.
        networkManager.sendRxRequest(ipInfoService.getIpInfo(PlanktonUtils.getMetaStringOrDefault("io.zentetia.IP_INFO_URL", "https://ipinfo.io/json")),
            object : ResultCallback<IpData> {
                override fun onSuccess(ipData: IpData?) {
                    // A null response gives a null timezone, which ends as NotRequired.
                    val timezone = ipData?.timezone
                    val countryCode = extractCountryCode(timezone)
                    LogHelper.logDebug(TAG, "User region is $countryCode")
                    applyRegion(countryCode)
                    isGettingRegion.set(false)
                }

                override fun onFailure(t: Throwable) {
                    // Retries at once with no delay; attempts run from tryCount 0 through 10, so
                    // eleven requests fail before the state falls back to Required.
                    if (tryCount < MAX_TRIES)
                        fetchRegion(tryCount + 1)
                    else {
                        consentState = ConsentStatus.Required
                        LogHelper.logError(TAG, "Failed to get user region", t)
                        isGettingRegion.set(false)
                    }
                }

            },
            false
        )
    }

    fun applyRegion(region: String) {
        // Exact, case-sensitive match, so "Asia", "europe" or an empty string all give
        // NotRequired.
        consentState = if (region == EUROPE_REGION) {
            LogHelper.logDebug(TAG, "User is subject to GDPR")
            ConsentStatus.Required
        } else {
            LogHelper.logDebug(TAG, "User is not subject to GDPR")
            ConsentStatus.NotRequired
        }
    }

    fun initialize() {
        fetchRegion()
    }

    companion object {
        private const val TAG = "PlanktonPrivacy"
        private const val EUROPE_REGION = "Europe"
        private const val MAX_TRIES = 10
    }
}
