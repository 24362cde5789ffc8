/*
 * Reads a String action from the launching intent's extras and performs it: "share_log" has the
 * injected ShareHelper share the logs, while "clear_data" shows a toast, clears the app's user
 * data and finishes.
 */
package io.zentetia.plankton.internal

import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import app.appcontext.ShareHelper
import dagger.hilt.android.AndroidEntryPoint
import app.sdk.PlanktonBaseActivity
import app.storage.LogHelper
import javax.inject.Inject

/**
 * Handles the "action" extra: clears the app data or shares the logs.
 */
@AndroidEntryPoint
class ShortcutActivity : PlanktonBaseActivity() {
    companion object {
        const val TAG = "ShortcutActivity"

        // Actions
        const val ACTION_KEY = "action"
        const val SHARE_LOG_ACTION = "share_log"
        const val CLEAR_DATA_ACTION = "clear_data"
    }

    /** Injected */
    @Inject
    lateinit var planktonSharing: ShareHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // Requires the extras to hold a String under "action"; if the extras or the key are
        // missing, the cast of null to String throws.
        val actionType = bundle?.get(ACTION_KEY) as String

        // An unknown action matches no branch and leaves the activity open; the share branch does
        // not finish either.
        when (actionType) {
            SHARE_LOG_ACTION -> {
                LogHelper.logDebug(TAG, "Sharing logs...")
                planktonSharing.shareLog()
            }
            CLEAR_DATA_ACTION -> {
                LogHelper.logDebug(TAG, "Clearing app data...")
                Toast.makeText(this, "Data cleared", Toast.LENGTH_SHORT).show()
                // clearApplicationUserData exists only from API 19, hence the check; on older
                // devices only the toast appears.
                if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                    (getSystemService(ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
                }
                finish()
            }
        }
    }
}
