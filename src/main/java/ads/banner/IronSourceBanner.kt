/*
 * Shows an IronSource banner inside a RelativeLayout supplied through the layout property, and
 * forwards the banner's events to the Unity side. The constructor registers an activity listener,
 * and the first activity creation runs initBanner. initBanner initializes the SDK for the banner
 * unit, builds the banner layout, attaches the listener and calls the inherited load. refresh()
 * destroys the banner and empties the container. The next clear() then sees the destroyed layout,
 * builds and registers a new one, adds it back to the container and loads the configured
 * placement.
 */
package ads.banner

import syvefen.BannerAd
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import ads.bridge.UnityBridge
import app.storage.LogHelper
import callbacks.ActivityResumeListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import io.zentetia.plankton.PlanktonUtils
import tracking.AdConfig
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class IronSourceBanner @Inject constructor(
    private val adConfig: AdConfig
) : BannerAd {
    /**
     * Set at the start of initBanner and never cleared, so later activity creations skip
     * initialization.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Only assigned through the layout setter; while it is null, every addView and removeAllViews
     * on it is skipped.
     */
    private var bannerContainer: RelativeLayout? = null
    /**
     * First assigned in initBanner, so clear() and refresh() before the first activity creation
     * throw on uninitialized access.
     */
    private lateinit var banner: IronSourceBannerLayout

    init {
        // IronSource.init is given the created activity; resume events are ignored.
        PlanktonUtils.application.addActivityListener(object : ActivityResumeListener {
            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityCreated(activity: Activity) {
                if (!initialized.get()) {
                    initBanner(activity)
                }
            }
        })
    }

    override fun clear() {
        // A banner passed to destroyBanner cannot be reloaded, so a fresh layout replaces it
        // before loading, with its listener, in the container.
        if (banner.isDestroyed) {
            banner = createBanner()
            registerListener()
            PlanktonUtils.getCurrentActivity().runOnUiThread { bannerContainer?.addView(banner) }
        }

        // Also runs when no rebuild was needed, so clear() on a banner that is still alive
        // requests another load for the same layout.
        IronSource.loadBanner(banner, adConfig.bannerPlacement)
    }

    private fun initBanner(activity: Activity) {
        initialized.set(true)
        IronSource.init(activity, adConfig.appKey, IronSource.AD_UNIT.BANNER)
        banner = createBanner()
        // The listener needs the banner layout, so it is registered once the layout exists
        registerListener()
        // Passes the current activity from PlanktonUtils rather than the activity handed to
        // initBanner.
        super.load(PlanktonUtils.getCurrentActivity())
        // Does nothing if load did not provide a container through the layout setter.
        bannerContainer?.addView(banner)
    }

    override fun load(activity: Activity) {
        super.load(activity)
    }

    override fun showView(view: View?) {
        super.showView(view)
    }

    /**
     * The setter only stores the reference; it does not move an already added banner into the new
     * container.
     */
    override var layout: RelativeLayout?
        get() = bannerContainer
        set(relativeLayout) {
            bannerContainer = relativeLayout
        }

    /**
     * Calls the BannerAd default clear, not the clear override in this class, so no reload happens
     * here.
     */
    override fun destroy() {
        super.clear()
    }

    /**
     * Destroys the SDK banner right away on the calling thread but posts the view removal to the
     * UI thread; the destroyed state is what makes the next clear() rebuild the layout.
     */
    override fun refresh() {
        LogHelper.logDebug(TAG, "hide() called")
        IronSource.destroyBanner(banner)
        PlanktonUtils.getCurrentActivity().runOnUiThread(object : Runnable {
            override fun run() {
                bannerContainer?.removeAllViews()
            }
        })
    }

    /**
     * Each call builds a new standard BANNER sized layout for the current activity; the caller
     * must register the listener and add the layout to the container.
     */
    private fun createBanner(): IronSourceBannerLayout =
        IronSource.createBanner(PlanktonUtils.getCurrentActivity(), ISBannerSize.BANNER)


    private fun registerListener() {
        // The listener is bound to this particular layout, so every rebuilt banner needs its own
        // registration; all events go to Unity under the "Banner" name.
        banner.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                UnityBridge.AdEvents.onAdLoaded("Banner")
            }

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // Removes the failed banner's view on the UI thread but keeps the layout
                // undestroyed, so a later clear() reloads it without rebuilding.
                PlanktonUtils.getCurrentActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        bannerContainer?.removeAllViews()
                    }
                })
                LogHelper.logDebug(TAG, "Failed to load banner: $error")
                UnityBridge.AdEvents.onAdFailedToLoad("Banner")
            }

            override fun onBannerAdClicked() {
                LogHelper.logDebug(TAG, "onAdClicked() called")
            }

            override fun onBannerAdScreenPresented() {
                // Only screen presentation reports a show to Unity, tagged with MEDIATION_NAME and
                // no extra data.
                UnityBridge.AdEvents.sendAdShowed("Banner", MEDIATION_NAME, null)
            }

            override fun onBannerAdScreenDismissed() {
                UnityBridge.AdEvents.onAdClosed("Banner")
            }

            override fun onBannerAdLeftApplication() {
                LogHelper.logDebug(TAG, "onBannerAdLeftApplication() called")
            }
        })
    }

    companion object {
        private const val TAG = "IronSourceBanner"
        private const val MEDIATION_NAME = "ironsource_mediation"
    }
}
