package tracking

/**
 * Per ad type the network (provider) name and the unit id, plus the Tapsell key and the
 * IronSource app key and placements.
 */
data class AdConfig(
    val bannerProvider: String?,
    val bannerUnitId: String?,
    val interstitialProvider: String?,
    val interstitialUnitId: String?,
    val rewardedProvider: String?,
    val rewardedUnitId: String?,
    val rewardedInterstitialProvider: String?,
    val rewardedInterstitialUnitId: String?,
    val appOpenProvider: String?,
    val appOpenUnitId: String?,
    val key: String?,
    val appKey: String?,
    val bannerPlacement: String?,
    val interstitialPlacement: String?,
    val placement: String?
)
