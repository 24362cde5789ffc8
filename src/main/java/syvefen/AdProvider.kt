package syvefen

import android.app.Activity
import app.ad.PlanktonVideoAd

interface AdProvider {

    /**
     * Initialize and load the ad player.
     */
    fun load()

    /**
     * Show an ad from an ad player
     * @param activity the activity object to show ads in.
     * @param placement the ad placement
     */
    fun show(activity: Activity, placement: String)

    /**
     * Split provided unitId into multiples.
     * Multiple unit ids can be provided per ad. e.g. "SuperInter1,SuperInter2"
     * @param unitId comma separated unitIds
     * @return A list of unitIds
     */
    fun splitUnitIds(unitId: String): List<String> {
        // Whitespace around each id is trimmed, e.g. "A, B" gives ["A", "B"]; an empty string
        // gives one empty id, and ",," gives empty entries.
        return unitId.split(",").map { it.trim() }
    }

    /**
     * @param ads list of [PlanktonVideoAd] to check readiness of
     *
     * @return true if there is a loaded ad in [ads] list
     */
    fun hasReadyAd(ads: List<PlanktonVideoAd>): Boolean {
        // True if any ad is loaded; an empty list gives false.
        return ads.map { it.isLoaded }.contains(true)
    }
}
