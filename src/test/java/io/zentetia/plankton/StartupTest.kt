/*
 * Checks start-up from end to end. The core manager, taken from the Hilt graph through the init
 * provider's entry point, must finish initializing and send a play log to the backend. Then two
 * separately built Plankton objects must hand out the very same ad, analytics and sharing members,
 * which shows that these are graph singletons.
 */
package io.zentetia.plankton

import dagger.hilt.android.EntryPointAccessors
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.PlanktonInitProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartupTest : SdkTestBase() {
    @Test
    fun providerRunsCoreStartUpAndPlanktonResolvesTheGraphSingletons() {
        val app = RuntimeEnvironment.getApplication() as PlanktonApplication
        val core = EntryPointAccessors.fromApplication(app, PlanktonInitProvider.InitEntryPoint::class.java)
            .getPlanktonCoreManager()
        waitFor { core.isInitialized() && backend.playLogs().isNotEmpty() }

        val first = Plankton()
        val second = Plankton()
        assertSame(first.ad, second.ad)
        assertSame(first.analytics, second.analytics)
        assertSame(first.sharing, second.sharing)
    }
}
