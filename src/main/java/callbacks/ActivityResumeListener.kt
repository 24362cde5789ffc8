/*
 * Activity lifecycle callback where only resume must be implemented; creation defaults to nothing.
 */
package callbacks

import android.app.Activity

interface ActivityResumeListener {
    fun onActivityResumed(activity: Activity)
    fun onActivityCreated(activity: Activity) {

    }
}
