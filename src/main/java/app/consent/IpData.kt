package app.consent

import com.google.gson.annotations.SerializedName

/**
 * Holds the timezone value parsed from a JSON response.
 */
data class IpData constructor(
    @SerializedName("timezone") val timezone: String
)
