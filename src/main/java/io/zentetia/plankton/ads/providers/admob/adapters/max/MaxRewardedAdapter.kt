/*
 * Acts as a Google Mobile Ads mediation adapter that serves rewarded ads from AppLovin MAX.
 * Initialization reports success at once. loadRewardedAd reads the MAX ad unit from the server
 * parameters, then on the UI thread gets a MAX rewarded ad, attaches a listener that carries this
 * adapter and the load callback, starts loading and stores the ad. showAd uses that stored ad, so
 * it works only after a load has run and MAX reports the ad ready.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import io.zentetia.plankton.PlanktonUtils
import app.repository.MaxAdapterInitializer
import app.repository.MaxRewardedAdapterListener
import app.storage.LogHelper

/**
 * Custom event adapter rewarded for Max SDK.
 */
class MaxRewardedAdapter : Adapter(), MediationRewardedAd {
    private var rewardedAd: MaxRewardedAd? = null

    override fun getSDKVersionInfo(): VersionInfo {
        val versionString: String = AppLovinSdk.VERSION
        // Splits the SDK version on dots, so "12.1.0" gives VersionInfo(12, 1, 0); the string
        // needs at least three parts that each parse as an Int, or this throws.
        val parts: Array<String> = versionString.split(".").toTypedArray()
        val major: Int = parts[0].toInt()
        val minor: Int = parts[1].toInt()
        val micro: Int = parts[2].toInt()
        return VersionInfo(major, minor, micro)
    }

    /**
     * Reports the same AppLovin SDK version as getSDKVersionInfo, parsed the same way.
     */
    override fun getVersionInfo(): VersionInfo {
        val versionString: String = AppLovinSdk.VERSION
        val parts: Array<String> = versionString.split(".").toTypedArray()
        val major: Int = parts[0].toInt()
        val minor: Int = parts[1].toInt()
        val micro: Int = parts[2].toInt()
        return VersionInfo(major, minor, micro)
    }

    override fun initialize(
        context: Context, initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        // No MAX setup happens here; success is signalled without reading the configurations.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        // Null when the server parameters lack the "parameter" key; the value is passed on as the
        // MAX ad unit id.
        val serverParameter: String? =
            mediationRewardedAdConfiguration.getServerParameters().getString(PARAMETER_KEY)

        val activity: Activity = PlanktonUtils.getCurrentActivity()
        // The body runs later on the UI thread, so rewardedAd is set only once it executes, not
        // when loadRewardedAd returns; a showAd before then only logs.
        activity.runOnUiThread(Runnable {
            val maxRewardedAd = MaxRewardedAd.getInstance(serverParameter, activity)
            // The listener receives this adapter, which implements MediationRewardedAd, together
            // with the load callback that expects one.
            maxRewardedAd.setListener(
                MaxRewardedAdapterListener(
                    this@MaxRewardedAdapter,
                    mediationAdLoadCallback
                )
            )
            maxRewardedAd.setRevenueListener(MaxAdapterInitializer.provideRevenueListener())
            maxRewardedAd.loadAd()
            rewardedAd = maxRewardedAd
        })
    }

    override fun showAd(context: Context) {
        if (rewardedAd != null && rewardedAd!!.isReady) {
            if (rewardedAd != null) {
                rewardedAd!!.showAd()
            }
        } else {
            LogHelper.logDebug(TAG, "The rewarded ad is not loaded yet")
        }
    }

    companion object {
        const val TAG: String = "MaxRewardedAdapter"
        const val PARAMETER_KEY: String = "parameter"
    }
}
