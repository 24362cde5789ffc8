package tracking

/**
 * The host app's package and version, and the SDK's version.
 */
data class AppInfo(
    val packageName: String,
    val appVersion: String?,
    val gameVersion: Int,
    val sdkVersion: String,
    val sdkVersionCode: Int
) {
    /**
     * Not stored separately; it always equals packageName.
     */
    val bundleId: String
        get() = packageName
}
