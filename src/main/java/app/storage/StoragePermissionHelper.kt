/*
 * Checks for and requests the runtime permission to write external storage for an activity.
 */
package app.storage

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object StoragePermissionHelper {
    private const val REQUEST_CODE = 123

    @JvmStatic
    fun hasStoragePermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only if the permission is already granted. False means the system request was
     * launched, and the answer arrives later in the activity's permission callback with request
     * code 123.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity): Boolean {
        if (hasStoragePermission(activity))
            return true

        ActivityCompat.requestPermissions(
            activity,
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_CODE
        )

        return false
    }
}
