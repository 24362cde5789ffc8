package syvefen

import android.app.Activity

/**
 * Interface for implementing ad presenters.
 */
interface AdPresenter {

    /**
     * Initialize and load the ad player.
     */
    fun load()

    /**
     * Show an ad from an ad player
     */
    fun show(activity: Activity, placement: String)
}
