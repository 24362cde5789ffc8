package tracking

/**
 * The SDK configuration read from raw/plankton_config.json: the ad setup and the tracker
 * configurations by tracker name.
 */
data class Config(
    val adConfig: AdConfig,
    val trackers: Map<String, TrackerConfig>
)
