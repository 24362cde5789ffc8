/*
 * Exposes the library's feature objects (ads, remote config, analytics, play services, billing,
 * privacy, rate app, sharing) through one instance. Each construction resolves the Hilt entry
 * point from the application and fetches every aspect once, so the PlanktonApplication instance
 * and its Hilt graph must exist before this class is built.
 */
package io.zentetia.plankton

import analytics.AnalyticsManager
import analytics.PlanktonRemoteConfig
import app.ad.PlanktonAdAspect
import app.appcontext.ShareHelper
import app.context.RateAppManager
import app.pairs.GdprConsentManager
import app.playservices.PlayServicesManager
import app.purchase.Billing
import dagger.hilt.android.EntryPointAccessors

@Suppress("unused")
class Plankton {

    /**
     * Hilt implements this accessor interface; each getter hands out the binding for one aspect,
     * and the properties below call each getter exactly once.
     */
    interface PlanktonEntryPoint {
        fun getPlayServices(): PlayServicesManager
        fun getAnalytics(): AnalyticsManager
        fun getPrivacy(): GdprConsentManager
        fun getRateApp(): RateAppManager
        fun getBilling(): Billing
        fun getRemoteConfig() : PlanktonRemoteConfig
        fun getAd() : PlanktonAdAspect
        fun getShareHelper() : ShareHelper
    }

    /**
     * Resolved from the application component, so the aspects come from the application-level
     * graph and no activity is needed.
     */
    private val entryPoint = EntryPointAccessors.fromApplication(
        PlanktonUtils.getApplication(),
        PlanktonEntryPoint::class.java
    )

    val ad : PlanktonAdAspect = entryPoint.getAd()
    val remoteConfig = entryPoint.getRemoteConfig()
    val analytics = entryPoint.getAnalytics()
    val playServices = entryPoint.getPlayServices()
    val billing = entryPoint.getBilling()
    val privacy = entryPoint.getPrivacy()
    val rateApp = entryPoint.getRateApp()
    val sharing = entryPoint.getShareHelper()

}
