/*
 * Maps a provider name from the ad configuration to one of four mediation providers. Each
 * candidate is injected as a dagger Lazy, so only the provider that is actually picked gets built.
 */
package ads

import app.admob.AdMobMediationProvider
import app.di.lazy.AppLovinMediationProvider
import app.managers.TapsellMediationProvider
import dagger.Lazy
import app.core.IronSourceMediationProvider
import javax.inject.Inject

class MediationProviderFactory
@Inject
constructor(
    private val adMobMediationProvider: Lazy<AdMobMediationProvider>,
    private val tapsellPlusMediationProvider: Lazy<TapsellMediationProvider>,
    private val ironSourceMediationProvider: Lazy<IronSourceMediationProvider>,
    private val appLovinMediationProvider: Lazy<AppLovinMediationProvider>
) {
    fun createProvider(name: String?): MediationProvider {
        // Lowercasing makes the match ignore case: "IronSource" and "IRONSOURCE" both pick the
        // ironSource provider, while null skips every named branch.
        return when (name?.lowercase()) {
            IRONSOURCE_NAME -> ironSourceMediationProvider.get()
            APPLOVIN_NAME -> appLovinMediationProvider.get()
            TAPSELL_PLUS_NAME -> tapsellPlusMediationProvider.get()
            ADMOB_NAME -> adMobMediationProvider.get()
            // Missing or unrecognised names fall back to AdMob
            else -> adMobMediationProvider.get()
        }
    }

    companion object {
        const val ADMOB_NAME = "admob"
        const val TAPSELL_PLUS_NAME = "tapsellplus"
        const val IRONSOURCE_NAME = "ironsource"
        const val APPLOVIN_NAME = "applovin"
    }
}
