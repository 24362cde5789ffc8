package tracking

import com.google.gson.annotations.SerializedName

/**
 * Campaign and network details of an install as reported by a tracker.
 */
data class TrackerInstall(
    @SerializedName("campaignName") val campaignName: String?,
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("remoteCampaignId") val remoteCampaignId: String?,
    @SerializedName("adNetwork") val adNetwork: String?,
    @SerializedName("creativeName") val creativeName: String?,
    @SerializedName("trackerName") val trackerName: String
)
