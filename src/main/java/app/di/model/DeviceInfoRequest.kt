package app.di.model

/**
 * The device and app description sent, as JSON, in the X-DeviceInfo header.
 */
data class DeviceInfoRequest(
    val deviceId: String,
    val osVersion: String?,
    val language: String,
    val model: String,
    val country: String,
    val appVersion: String?,
    val bundleId: String,
    val advertisingId: String,
    val timeZone: String,
    val packageName: String
)
