/*
 * Lists the ad types the SDK handles, plus an Unknown entry.
 */
package tracking

enum class AdFormat {
    Unknown,
    Banner,
    Interstitial,
    Rewarded,
    RewardedInterstitial,
    AppOpen
}
