package tracking

import java.util.Locale
import java.util.TimeZone

/**
 * Ids and properties of the device; the device id is the one the server issued.
 */
data class DeviceInfo(
    val adId: String?,
    val appInstallId: String?,
    val deviceId: String?,
    val appMetricaId: String?,
    val model: String?,
    val brand: String?,
    val osVersion: String?,
    val osApiLevel: Int
) {
    /**
     * Same value as deviceId, so it is null while deviceId is.
     */
    val profileId: String?
        get() = deviceId

    /**
     * Read on each access, so a changed default locale shows at once.
     */
    val language: String
        get() = Locale.getDefault().language

    val country: String
        get() = Locale.getDefault().country

    val timeZone: String
        get() = TimeZone.getDefault().id
}
