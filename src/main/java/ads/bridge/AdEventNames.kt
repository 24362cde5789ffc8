/*
 * Holds the string constants the Unity bridge uses: the name of the receiving Unity object, ad
 * format labels, the callback method names invoked on that object, and literal payload values.
 * UnityBridge passes the ON_* names as method names and the format labels as the ad type.
 */
package ads.bridge

object AdEventNames {
  /**
   * UnityBridge.sendToUnity always sends to this name as the target Unity game object, whatever
   * the event.
   */
  const val SDK_NAME = "Plankton"

  // Ad enums
  const val BANNER_AD = "Banner"
  const val INTERSTITIAL_AD = "Interstitial"
  const val REWARDED_AD = "Rewarded"
  const val REWARDED_INTERSTITIAL_AD = "Rewarditial"
  const val APP_OPEN_AD = "AppOpen"

  // Ad Management
  const val ON_AD_LOADED = "OnAdLoaded"
  const val ON_AD_FAILED_TO_LOAD = "OnAdFailedToLoad"
  const val ON_AD_CLOSED = "OnAdClosed"
  const val ON_AD_SHOWED = "OnAdShowed"
  const val ON_AD_FAILED_TO_SHOW = "OnAdFailedToShow"
  const val ON_AD_REWARDED = "OnAdRewarded"

  // Remote Config
  const val ON_REMOTE_CONFIG_FETCHED = "OnRemoteConfigFetched"
  const val ON_REMOTE_CONFIG_FETCH_FAILED = "OnRemoteConfigFetchFailed"


  // Sign-in, saved games, rating and purchases
  const val ON_SIGN_IN_RESULT = "OnSignInResult"
  const val ON_LOAD_RESULT = "OnLoadResult"
  const val ON_SAVE_RESULT = "OnSaveResult"
  const val ON_RATE_APP_RESULT = "OnRateAppResult"
  const val ON_PURCHASE_RESULT = "OnPurchaseResult"

  // Logging
  const val ON_LOG_RECEIVED = "OnLogReceived"
  
  // Value types
  const val TRUE_VALUE = "true"
  const val FALSE_VALUE = "false"
  const val AD_NULL = "ad_null"
  const val ADMOB_FAILURE = "admob_failure"

  // Common values
  const val UNKNOWN = "unknown"
}
