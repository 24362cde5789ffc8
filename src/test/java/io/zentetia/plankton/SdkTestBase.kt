package io.zentetia.plankton

import android.app.Activity
import android.os.Looper
import com.unity3d.player.UnityPlayer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.BackendServer
import stubs.servers.ConnectivityServer
import stubs.servers.RegionServer

/**
 * Runs a test in the SDK's Android host: the stand-in servers listen where the test manifest's
 * address settings point before Robolectric starts the application from that manifest.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTestBase {
    /**
     * The servers are shared by every test in the class and listen before Robolectric creates the
     * application for the first test.
     */
    companion object {
        lateinit var backend: BackendServer
        lateinit var region: RegionServer
        lateinit var connectivity: ConnectivityServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            // These ports must match the test manifest's address settings, or the SDK talks to
            // nothing.
            backend = BackendServer.start(18080)
            region = RegionServer.start(18081)
            connectivity = ConnectivityServer.start(18082)
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            backend.stop()
            region.stop()
            connectivity.stop()
        }
    }

    /**
     * Robolectric creates a manifest's content providers only when they are first resolved; the
     * launch of the app's process does it on a device, so each test resolves the SDK's init
     * provider by the authority its manifest declares.
     */
    @Before
    fun launchProviders() {
        // Unity's message list is static, so it is cleared before each test; the lock matches the
        // one the readers take.
        synchronized(UnityPlayer::class.java) { UnityPlayer.messages.clear() }
        if (launchesSdk) launchSdk()
    }

    /** False in a test class that changes the settings first and then calls [launchSdk] itself. */
    open val launchesSdk = true

    /**
     * Acquiring the client makes Robolectric create the provider, whose onCreate starts the SDK;
     * the client is needed only for that, so it is closed at once.
     */
    fun launchSdk() {
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("io.zentetia.plankton.planktoninitprovider")!!.close()
    }

    /** Starts an activity and makes it Unity's current activity, as Unity's player activity does. */
    fun startUnityActivity(): Activity {
        // currentActivity is set before setup(), so code running in the activity's onCreate
        // already finds it.
        val controller = Robolectric.buildActivity(Activity::class.java)
        UnityPlayer.currentActivity = controller.get()
        return controller.setup().get()
    }

    /** The messages Unity has heard for [method], oldest first. */
    fun unityMessages(method: String): List<String> = synchronized(UnityPlayer::class.java) {
        UnityPlayer.messages.filter { it[1] == method }.map { it[2] }
    }

    /** Runs the main looper until [condition] holds; fails after ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            // Idling runs callbacks posted to the main thread; the sleep gives background threads
            // time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
