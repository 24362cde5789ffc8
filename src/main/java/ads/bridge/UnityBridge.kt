/*
 * Forwards native SDK events to Unity as calls to named methods on one game object. Every helper
 * in the nested AdEvents, StorageEvents and RemoteConfigEvents objects goes through sendToUnity.
 * Each passes either a plain string such as the ad type or a result, or a JSON object printed with
 * four-space indentation. The Unity call only happens when PlanktonUtils.isUnityPlayer is true.
 * Otherwise an event is only written to the debug log, and a log event produces nothing at all.
 */
package ads.bridge

import app.storage.LogHelper
import com.google.android.gms.ads.ResponseInfo
import com.unity3d.player.UnityPlayer
import io.zentetia.plankton.PlanktonUtils
import java.util.Locale
import org.json.JSONObject

object UnityBridge {
  const val TAG = "UnityMessaging"

  // JSON Constants
  const val FORMAT_KEY = "format"
  const val NETWORK_KEY = "network"
  const val RESPONSE_ID_KEY = "response_id"
  const val REASON_KEY = "reason"
  const val UNKNOWN = "unknown"
  const val JSON_INDENT_SPACES = 4

  /**
   * The empty default lets events with no payload, such as a remote config fetch failure, be sent.
   */
  fun sendToUnity(methodName: String, message: String = "") {
    // Log-forwarding messages are not echoed into the debug log.
    if (methodName != AdEventNames.ON_LOG_RECEIVED) {
      LogHelper.logDebug(TAG, "unitySendMessage -> $methodName $message")
    }

    if (PlanktonUtils.isUnityPlayer) {
      UnityPlayer.UnitySendMessage(AdEventNames.SDK_NAME, methodName, message)
    }
  }

  // Ad Events

  object AdEvents {
    // Ad closed event
    fun onAdClosed(adType: String) {
      sendToUnity(AdEventNames.ON_AD_CLOSED, adType)
    }

    // Ad shown event
    fun onAdShown(adType: String, responseInfo: ResponseInfo?) {
      // Takes the second-to-last dotted segment of the adapter class name, so
      // "a.b.network.SomeAdapter" gives "network". A name with no dot, such as "Adapter", gives
      // "Adapter" itself. A null response or class name gives null, which sendAdShowed turns into
      // "unknown".
      val adNetwork = responseInfo?.mediationAdapterClassName?.split(".")?.takeLast(2)?.firstOrNull()
      sendAdShowed(adType, adNetwork, responseInfo?.responseId)
    }

    // Ad failed to show event
    fun onAdFailedToShow(adType: String, reason: String = UNKNOWN) {
      val options = JSONObject().apply {
        put(FORMAT_KEY, adType)
        put(REASON_KEY, reason)
      }
      // Unlike sendAdShowed, the format is passed here without lowercasing.
      sendToUnity(AdEventNames.ON_AD_FAILED_TO_SHOW, options.toString(JSON_INDENT_SPACES))
    }

    // Ad rewarded event
    fun onAdRewarded(adType: String) {
      sendToUnity(AdEventNames.ON_AD_REWARDED, adType)
    }

    // Ad shown event
    fun sendAdShowed(adType: String, adNetwork: String?, responseId: String?) {
      val options = JSONObject().apply {
        // Locale.ROOT keeps the conversion the same on every device locale, so "Interstitial"
        // always becomes "interstitial".
        put(FORMAT_KEY, adType.lowercase(Locale.ROOT))
        // Null values are replaced with "unknown", so all three keys are always present in the
        // payload.
        put(NETWORK_KEY, adNetwork ?: UNKNOWN)
        put(RESPONSE_ID_KEY, responseId ?: UNKNOWN)
      }
      sendToUnity(AdEventNames.ON_AD_SHOWED, options.toString(JSON_INDENT_SPACES))
    }

    // Ad failed to load event
    fun onAdFailedToLoad(adType: String) {
      sendToUnity(AdEventNames.ON_AD_FAILED_TO_LOAD, adType)
    }

    // Ad loaded event
    fun onAdLoaded(adType: String) {
      sendToUnity(AdEventNames.ON_AD_LOADED, adType)
    }
  }

  // Storage Events
  object StorageEvents {
    fun onLoadResult(loadedData: String) {
      sendToUnity(AdEventNames.ON_LOAD_RESULT, loadedData)
    }

    fun onSaveResult(result: String) {
      sendToUnity(AdEventNames.ON_SAVE_RESULT, result)
    }

    fun onSignInResult(result: String) {
      sendToUnity(AdEventNames.ON_SIGN_IN_RESULT, result)
    }
  }

  // Remote Config Events
  object RemoteConfigEvents {
    /**
     * Sends an empty string as the message through the default parameter.
     */
    fun onFetchFailed() {
      sendToUnity(AdEventNames.ON_REMOTE_CONFIG_FETCH_FAILED)
    }

    fun onFetched(data: String) {
      sendToUnity(AdEventNames.ON_REMOTE_CONFIG_FETCHED, data)
    }
  }
}
