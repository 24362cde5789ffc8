package tracking

/**
 * The backend's answer to a play log: the device id it issued.
 */
data class ApiResponse(
    val deviceId: String?
)
