/*
 * Ad contract: load an ad first, then show it in an activity.
 */
package syvefen

import android.app.Activity

interface AdController {
    fun load()
    fun show(activity: Activity)
}
