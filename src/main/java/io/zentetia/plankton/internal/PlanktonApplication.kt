/*
 * Application subclass that, in attachBaseContext, reflectively installs a class found from two
 * reversed names and turns on debug logging when a manifest flag is set. A static reference to
 * itself, set in the constructor, backs the companion accessors. In the main process only,
 * onCreate registers lifecycle callbacks that record the latest created, started or resumed
 * activity in a weak reference and tell registered ActivityResumeListener objects about creation
 * and resumption. getCurrentActivity reads that reference, so it works only after an activity has
 * reached one of those callbacks.
 */
package io.zentetia.plankton.internal

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import callbacks.ActivityResumeListener
import dagger.hilt.android.HiltAndroidApp
import io.zentetia.plankton.PlanktonUtils
import app.storage.LogHelper
import java.lang.ref.WeakReference

/**
 * Application class that installs MultiDex when available and keeps track of the current activity.
 */
@HiltAndroidApp
class PlanktonApplication : BaseApplication() {
    companion object {
        const val TAG = "PlanktonApplication"
        // Class names are stored reversed and reversed again before lookup.
        const val multiDexClassName = "xeDitluM.xeditlum.troppus.diordna"
        const val multiDexFallbackClassName = "xeDitluM.xeditlum.xdiordna"
        /**
         * Assigned in init, so it is set as soon as the object is constructed, before
         * attachBaseContext; the accessors throw UninitializedPropertyAccessException if called
         * earlier.
         */
        private lateinit var instance: PlanktonApplication

        fun getInstance(): PlanktonApplication = instance

        fun getApplication(): PlanktonApplication = instance

        val appAndroidContext: Context get() = instance

        /**
         * Only ClassNotFoundException is caught; a missing class logs an error and yields null
         * instead of throwing.
         */
        private fun loadClassOrNull(className: String): Class<*>? {
            return try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                LogHelper.logError(TAG, "$className does not exist.", true)
                null
            }
        }
    }

    /**
     * Weak so the application does not keep an activity alive; get() may return null once that
     * activity is collected.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Listeners are only ever added and are notified in the order they were registered.
     */
    private val activityListeners = mutableListOf<ActivityResumeListener>()

    init {
        instance = this
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)

        LogHelper.logDebug(TAG, "attachBaseContext() called", true)

        // Runs right after the base context is attached, before onCreate and before any activity
        // exists.
        installMultiDex()

        val isDebugMode = PlanktonUtils.getMetaBoolean("io.zentetia.DEBUG_MODE", false)
        if (isDebugMode) {
            LogHelper.enableDebug()
        }
    }

    /**
     * Tries the first stored name reversed, then the fallback reversed; returns null if neither
     * loads, logging an error for each miss.
     */
    fun getMultiDexClass(): Class<*>? {
        var installer =
            loadClassOrNull(
                multiDexClassName.reversed()
            )

        if (installer == null) {
            installer =
                loadClassOrNull(
                    multiDexFallbackClassName.reversed()
                )
        }

        return installer
    }

    private fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * isCreate chooses the callback: true calls onActivityCreated, false calls onActivityResumed
     * on every listener.
     */
    private fun notifyListeners(activity: Activity, isCreate: Boolean) {
        for (listener in activityListeners) {
            if (isCreate) {
                listener.onActivityCreated(activity)
            } else {
                listener.onActivityResumed(activity)
            }
        }
    }

    fun addActivityListener(listener: ActivityResumeListener) {
        activityListeners.add(listener)
    }

    fun getCurrentActivity(): Activity {
        // Throws NullPointerException if no activity has been recorded yet or the recorded one has
        // been garbage-collected.
        return currentActivity?.get()!!
    }

    fun installMultiDex() {
        val multiDex = getMultiDexClass()
        if (null != multiDex) {
            try {
                // Invokes the static install(Context) on the loaded class with this application;
                // any reflection or install failure is logged rather than rethrown.
                multiDex.getMethod("install", Context::class.java)
                    .invoke(null, this)
            } catch (e: Exception) {
                LogHelper.logError(TAG, "MultiDex install failed", e, true)
            }
        } else {
            LogHelper.logError(TAG, "MultiDex not available", true)
        }
    }

    /**
     * Returns whether the current process is the application's main process.
     */
    fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessInfoList = activityManager.runningAppProcesses

        // No process is running.
        if (null == runningAppProcessInfoList || runningAppProcessInfoList.isEmpty()) return false
        for (appProcessInfo in activityManager.runningAppProcesses) {
            // Find out the process by process unique id, currently the process that we
            // are running.
            if (pid == appProcessInfo.pid) {
                // Check the process name is current application's package name, return true,
                // else return false.
                return applicationContext.packageName == appProcessInfo.processName
            }
        }

        // No running process matches the current pid.
        return false
    }

    override fun onCreate() {
        super.onCreate()

        LogHelper.logDebug(TAG, "Started.", true)

        // Secondary processes stop here, so they never record activities and getCurrentActivity
        // throws in them.
        if (!isMainProcess()) return

        registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    setCurrentActivity(activity)
                    // Below API 29 there is no post-created callback, so listeners hear it here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) notifyListeners(activity, true)
                }

                // Started and resumed also overwrite the current activity, so whichever activity
                // last reached any of the three callbacks wins.
                override fun onActivityStarted(activity: Activity) {
                    setCurrentActivity(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    setCurrentActivity(activity)
                    notifyListeners(activity, false)
                }

                // This callback exists only on API 29 and above; older versions notify from
                // onActivityCreated.
                override fun onActivityPostCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?
                ) {
                    notifyListeners(activity, true)
                }

                // Pausing, stopping and destruction leave the weak reference untouched, so the
                // current activity may be a stopped one until another starts.
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            }
        )
    }
}
