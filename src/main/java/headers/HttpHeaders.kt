/*
 * Names the HTTP header keys used in requests; headerNames gathers eight of the nine constants,
 * leaving out digitalSignHeader.
 */
package headers

object HttpHeaders {
    const val appInstallIdHeader = "X-AppInstallId"

    const val apiKeyHeader = "X-ApiKey"
    const val playIdHeader = "X-PlayId"
    const val deviceInfoHeader = "X-DeviceInfo"
    const val dataVersionHeader = "X-DataVersion"
    const val digitalSignHeader = "DigitalSign"
    const val timeHeader = "Time"
    const val sdkVersionHeader = "X-SdkVersion"


    const val authorizationHeader = "Authorization"

    /**
     * JvmStatic exposes the array as a static getter for Java callers.
     */
    @JvmStatic
    val headerNames = arrayOf(
        appInstallIdHeader,
        apiKeyHeader,
        playIdHeader,
        deviceInfoHeader,
        dataVersionHeader,
        authorizationHeader,
        sdkVersionHeader,
        timeHeader,
    )
}
