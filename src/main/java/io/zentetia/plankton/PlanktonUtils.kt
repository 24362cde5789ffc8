/*
 * Collects helpers shared across the library: reflection checks for optional SDK classes, reads of
 * the application's manifest meta-data, boolean conversions, and access to the current activity.
 * The activity comes from UnityPlayer when the Unity player class was found at startup, otherwise
 * from PlanktonApplication, and runOnUiThread and logToScreen both go through that lookup.
 */
package io.zentetia.plankton

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import callbacks.ActivityResumeListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.common.wrappers.InstantApps
import app.sdk.SdkClassNames
import com.unity3d.player.UnityPlayer
import app.storage.LogHelper
import io.zentetia.plankton.internal.PlanktonApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object PlanktonUtils {

    private const val PACKAGE_PREFIX = "io.zentetia"
    private const val TAG = "Utils"
    /**
     * Computed once when the object is first used, so the Unity branch in getCurrentActivity is
     * fixed for the process.
     */
    val isUnityPlayer = isClassAvailable(SdkClassNames.UNITY_PLAYER_CLASS)

    /**
     * Stops at the first missing class; an empty list returns true.
     */
    fun allClassesAvailable(classNameList: List<String>): Boolean {
        classNameList.forEach {
            if (!isClassAvailable(it)) {
                return false
            }
        }
        return true
    }

    /**
     * Class.forName also initializes the class; only Exception is caught, so an Error raised while
     * loading propagates.
     */
    fun isClassAvailable(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (error: Exception) {
            LogHelper.logDebug(TAG, "Library ($className) not included")
            false
        }
    }

    fun formatCurrentDate(format: String): String {
        val currentDate = Calendar.getInstance().time

        // Locale.US keeps digits and names independent of the device locale; an invalid pattern
        // throws IllegalArgumentException.
        val formatter = SimpleDateFormat(format, Locale.US)

        return formatter.format(currentDate)
    }

    fun logAdError(tag: String, methodName: String, error: AdError?) {
        LogHelper.logDebug(tag, "$methodName. error code: ${error?.code}, error message: ${error?.message}")
    }

    @Suppress("SameParameterValue")
    fun getMetaString(key: String): String {
        // A missing or empty value throws NullPointerException with the key in its message.
        return getMetaData(getApplication()).getString(key).requireNonEmpty("The $key metadata must exist")
    }

    @Suppress("SameParameterValue")
    fun getMetaStringOrDefault(
        key: String,
        defaultValue: String,
    ): String {
        return getMetaData(getApplication()).getString(key, defaultValue)
    }

    fun String?.requireNonEmpty(message: String): String {
        return when {
            this == null || this.isEmpty() -> throw NullPointerException(message)
            else -> this
        }
    }

    @Suppress("SameParameterValue")
    fun getMetaBoolean(key: String, defaultValue: Boolean): Boolean {
        return getMetaData(getApplication()).getBoolean(key, defaultValue)
    }

    /**
     * A null context yields an empty Bundle, so the getters fall back to their defaults; an
     * unknown package becomes IllegalStateException.
     */
    fun getMetaData(context: Context?): Bundle {
        return try {
            if (context == null) {
                Bundle()
            } else {
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalStateException("Failed to load meta-data, NameNotFound: ${e.message}")
        }
    }

    fun boolToInt(bool: Boolean) : Int {
        return if (bool) {
            1
        } else {
            0
        }
    }

    /**
     * Goes through boolToInt, so true gives "1" and false gives "0".
     */
    fun boolToString(bool: Boolean) : String {
        return boolToInt(bool).toString()
    }

    fun boolToLiteral(bool: Boolean) : String {
        return if (bool) {
            "true"
        } else {
            "false"
        }
    }

    fun getCurrentActivity(): Activity {
        return if (isUnityPlayerEnabled()) {
            UnityPlayer.currentActivity
        } else {
            getApplication().getCurrentActivity()
        }
    }

    fun getApplication(): PlanktonApplication {
        return PlanktonApplication.getInstance()
    }

    val application: PlanktonApplication
        @JvmName("application") get() = getApplication()

    val currentActivity: Activity
        @JvmName("currentActivity") get() = getCurrentActivity()

    /**
     * The activity is captured at call time, so the function receives it even if another activity
     * becomes current before the block runs.
     */
    fun runOnUiThread(function: (Activity) -> Unit) {
        val activity = getCurrentActivity()
        activity.runOnUiThread {
            function(activity)
        }
    }

    fun splitAndTrim(text: String, c: Char): List<String> {
        // Empty pieces are kept: "a , b," with ',' gives ["a", "b", ""].
        return text.split(c).map { it.trim() }
    }

    fun isBillingEnabled(): Boolean {
        return getMetaBoolean("io.zentetia.BILLING_ENABLED", false)
    }

    fun registerActivityCallback(function: (Activity) -> Unit) {
        // The callback fires on each activity creation, not on resume.
        getApplication().addActivityListener(ActivityListener(function))
    }

    fun isUnityPlayerEnabled() : Boolean {
        return isUnityPlayer
    }

    private class ActivityListener(private val listener: (Activity) -> Unit) : ActivityResumeListener {
        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityCreated(activity: Activity) {
            listener(activity)
        }
    }

    @Suppress("SameParameterValue")
    fun logToScreen(tag: String, message: String) {
        LogHelper.logDebug(tag,message)

        if (isUnityPlayerEnabled()) {
            return
        }

        getCurrentActivity().let { activity ->
            val logTxt = activity.findViewById<TextView>(
                activity.resources.getIdentifier("log_txt", "id", activity.packageName)
            )

            logTxt?.apply {
                append(message + "\n")
            }

        }
    }

    fun flushLog() {
        LogHelper.enableDebug()
    }

    fun isInstantApp() : Boolean {
        return InstantApps.isInstantApp(getApplication())
    }
}
