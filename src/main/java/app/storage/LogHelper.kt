/*
 * Writes logcat output only when debug mode is on or the call passes logAnyway. Every message is
 * also forwarded to Unity and to the file log writer, whatever those flags are.
 */
package app.storage

import android.util.Log
import ads.bridge.UnityBridge

object LogHelper {
    private const val TAG = "LogHelper"
    private const val DEBUG_PREFIX = "[plankton_debug]"

    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun enableDebug() {
        // From here on, calls with logAnyway false reach logcat too.
        enabled = true
        logDebug(TAG, "########## Debug mode enabled ##########")
    }

    @JvmStatic
    fun logError(tag: String?, message: String, throwable: Throwable?, logAnyway: Boolean = false) {
        if (enabled || logAnyway) {
            Log.e("$DEBUG_PREFIX$tag", message, throwable)
        }
        emit(tag, message, "E")
    }

    @JvmStatic
    fun logWarning(tag: String?, message: String, logAnyway: Boolean = false) {
        if (enabled || logAnyway) {
            Log.w("$DEBUG_PREFIX$tag", message)
        }
        emit(tag, message, "W")
    }

    @JvmStatic
    fun logError(tag: String?, message: String, logAnyway: Boolean = false) {
        if (enabled || logAnyway) {
            Log.e("$DEBUG_PREFIX$tag", message)
        }
        emit(tag, message, "E")
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String, logAnyway: Boolean = false, logToCrashlytics: Boolean = false) {
        if (enabled || logAnyway) {
            Log.d("$DEBUG_PREFIX$tag", message)
        }
        emit(tag, message, "D")
    }

    private fun emit(tag: String?, message: String, level: String) {
        // For tag "Ads", message "loaded" and level D, this builds "D/[Ads]:loaded". The logcat
        // tag is the debug prefix joined to the tag instead.
        val log = "$level/[$tag]:$message"
        UnityBridge.sendToUnity("OnLogReceived", log)
        PlanktonLogWriter.writeLine(log)
    }
}
