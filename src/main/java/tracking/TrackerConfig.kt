package tracking

import com.google.gson.annotations.SerializedName

/**
 * Tracker configuration: a key and its extra string values.
 */
data class TrackerConfig(
    @SerializedName("key") val key: String,
    @SerializedName("extras") val extras: Map<String, String>
)
