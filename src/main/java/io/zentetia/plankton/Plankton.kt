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

/**
 * Exposes the Hilt-provided managers to callers outside the dependency graph; constructing it
 * before the application exists fails in getApplication.
 */
@Suppress("unused")
class Plankton {

    interface PlanktonEntryPoint {
        fun getPlayServices2(): PlayServicesManager
        fun getAnalytics2(): AnalyticsManager
        fun getPrivacy2(): GdprConsentManager
        fun getRateApp2(): RateAppManager
        fun getBilling2(): Billing
        fun getRemoteConfig2() : PlanktonRemoteConfig
        fun getAd2() : PlanktonAdAspect
        fun getShareHelper() : ShareHelper
    }

    /**
     * Resolved once per instance; each property below is read from the graph at construction, not
     * on access.
     */
    private val entryPoint = EntryPointAccessors.fromApplication(
        PlanktonUtils.getApplication(),
        PlanktonEntryPoint::class.java
    )

    val ad : PlanktonAdAspect = entryPoint.getAd2()
    val remoteConfig = entryPoint.getRemoteConfig2()
    val analytics = entryPoint.getAnalytics2()
    val playServices = entryPoint.getPlayServices2()
    val billing = entryPoint.getBilling2()
    val privacy = entryPoint.getPrivacy2()
    val rateApp = entryPoint.getRateApp2()
    val sharing = entryPoint.getShareHelper()

}
