package syvefen

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import io.zentetia.plankton.PlanktonUtils

/**
 * Handles banner ad view creation, addition and display
 */
interface BannerAd {

    // The layout that contains the banner ad view.
    var layout: RelativeLayout?

    /**
     * Create the banner [layout] so banners can be added to it, and add it to the activity
     * @param activity the activity to add the layout to
     */
    fun load(activity: Activity) {
        // All view creation and attachment must run on the UI thread.
        activity.runOnUiThread {
            val layout = RelativeLayout(activity).apply {
                // Copies the window's system UI flags so adding the layout does not change
                // fullscreen or immersive mode.
                systemUiVisibility = activity.window.attributes.systemUiVisibility
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(0, 0, 0, 0)
                // Children are centred horizontally and pinned to the bottom edge.
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
            this.layout = layout
            // The layout fills the whole content area; the banner position comes only from the
            // gravity above.
            activity.addContentView(
                this.layout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Add the ad view to the layout and show it on screen
     * @param bannerView the view to be added
     */
    fun showView(bannerView: View?) {
        // Uses the current activity rather than a passed one, so showView can be called from any
        // thread or context.
        val activity = PlanktonUtils.getCurrentActivity()
        activity.runOnUiThread {
            // load posts its own UI-thread task, so when the layout is null here it is still null
            // on the lines below and this first call adds nothing; the banner appears on a later
            // call.
            if (layout == null) {
                load(activity)
            }
            layout?.visibility = View.VISIBLE
            // Only one banner is shown at a time; any previous view is removed first.
            layout?.removeAllViews()
            layout?.addView(bannerView)
            bannerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Destroy the banner view
     */
    fun destroy()

    /**
     * Refresh the banner ad
     */
    fun refresh()

    /**
     * Clear all banners from the layout and hide it
     */
    fun clear() {
        // Not posted to the UI thread, so callers must already be on it.
        layout?.removeAllViews()
        layout?.visibility = View.GONE
    }
}
