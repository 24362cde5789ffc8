/*
 * Exercises the core manager's start-up and services against the backend from SdkTestBase. This
 * covers keys and config read at launch, ids and player info kept in the "Zentetia" preferences
 * under a PlanktonSDK_ prefix, time sync and request signing, queued and retried requests, the
 * play log and install attribution, the test-device check that turns on the log file and
 * shortcuts, and sharing. launchesSdk is false so tests can prepare preferences, remote-config
 * values or the backend first. Private fields are reached through reflection, and resetStatics
 * runs before and after every test so static state does not cross tests.
 */
package io.zentetia.plankton.core

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutManagerCompat
import app.di.network.InstallTrackerManager
import app.di.network.LocalLogManager
import app.di.network.NetworkManager
import app.di.network.PlanktonCoreManager
import app.di.network.RuntimeInfoManager
import app.di.network.TimeManager
import app.storage.ConfigHelper
import app.storage.DeviceInfoHelper
import app.storage.GsonHelper
import app.storage.LogHelper
import app.storage.PlanktonLogWriter
import app.storage.SharedPrefHelper
import callbacks.InitCallback
import callbacks.ResultCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.EntryPointAccessors
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import io.zentetia.plankton.internal.PlanktonInitProvider
import io.zentetia.plankton.internal.ShortcutActivity
import java.io.File
import java.nio.channels.AsynchronousFileChannel
import java.security.MessageDigest
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import network.api.InstallApi
import network.api.PlayApi
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import stubs.servers.BackendServer
import tracking.ApiResponse
import tracking.PlayerInfo
import tracking.TrackerInstall

/** The core's jobs (issue 5): start-up data, network, play log, test devices, logging, sharing. */
class CoreTest : SdkTestBase() {
    override val launchesSdk = false

    /**
     * Getters, read again on each use, so they follow the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("Zentetia", Context.MODE_PRIVATE)
    /**
     * pref returns null for a key never written, which the waits below treat as "not done yet".
     */
    private fun pref(key: String) = prefs.getString("PlanktonSDK_$key", null)
    private fun logs() = unityMessages("OnLogReceived")
    /**
     * Reached through the application's Hilt entry point, so tests act on the core manager the
     * launched SDK uses.
     */
    private val core: PlanktonCoreManager
        get() = EntryPointAccessors.fromApplication(app, PlanktonInitProvider.InitEntryPoint::class.java)
            .getPlanktonCoreManager()

    /**
     * Reads a private field by name; because of the unchecked cast, a wrong type parameter fails
     * only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> coreField(name: String) =
        PlanktonCoreManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(core) as T

    /**
     * Used with a null receiver below, so these are static fields of PlanktonLogWriter.
     */
    private fun writerField(name: String) =
        PlanktonLogWriter::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** This install's requests to [path] (the signed ones carry its install id). */
    private fun received(path: String) = backend.requests()
        .filter { it.path == path && it.header("X-AppInstallId") == pref("appInstallId") }

    /** Waits until start-up is done and the play log has brought the server's device id back. */
    private fun awaitPlayLog() = waitFor { pref("deviceId") != null }

    /**
     * A device's second start: its ad id stored by the first, and LocalLogManager's background task
     * scheduled only after the main thread has finished start-up.
     */
    private fun startReturningDevice(adId: String) {
        // commit writes synchronously, so the ad id is in place before launchSdk reads it.
        prefs.edit().putString("PlanktonSDK_adId", adId).commit()
        val gate = CountDownLatch(1)
        // The blocking task occupies AsyncTask's serial executor, so any task queued during
        // launchSdk waits until launch returns; the finally block releases it even if launch
        // throws.
        AsyncTask.execute { gate.await() }
        try { launchSdk() } finally { gate.countDown() }
    }

    /** The signature the backend expects, written from the signing rules. */
    private fun expectedSign(r: BackendServer.Request): String {
        // This fixed order is part of the signing rules; each present header adds its name then
        // its value, and absent ones add nothing.
        val names = listOf("X-AppInstallId", "X-ApiKey", "X-PlayId", "X-DeviceInfo", "X-DataVersion",
            "Authorization", "X-SdkVersion", "Time")
        // For example, only X-ApiKey "k" and Time "5" present gives "X-ApiKeykTime5".
        val headers = names.joinToString("") { n -> r.header(n)?.let { n + it } ?: "" }
        // Whole "name=value" pairs are sorted, so "b=1&a=2" becomes "?a=2&b=1"; no query gives an
        // empty string.
        val query = r.query?.split("&")?.sorted()?.joinToString("&", "?") ?: ""
        val body = if (r.method == "GET") "" else r.body
        // Every space and newline is removed from the whole text, body included, so a body of "two
        // words" is signed as "twowords".
        val text = "url: ${r.path}$query,header: $headers,body: $body".replace(" ", "").replace("\n", "")
        val b64 = Base64.getEncoder().encodeToString(text.toByteArray())
        // The Base64 of the text is wrapped in the sign key on both sides and hashed with SHA-256,
        // and the digest itself is Base64-encoded.
        val digest = MessageDigest.getInstance("SHA-256").digest("test-sign-key${b64}test-sign-key".toByteArray())
        return Base64.getEncoder().encodeToString(digest)
    }

    private fun nextChooserTarget(): Intent {
        // Takes the next started activity, requires it to be a chooser and returns the target it
        // wraps; it fails if nothing was started.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** Also before: FileProvider caches its roots statically, and each test has its own files dir. */
    @Before
    @After
    fun resetStatics() {
        // Clearing the map makes the roots resolve again from the current test's files dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        (writerField("fileChannel").get(null) as AsynchronousFileChannel?)?.close()
        // Puts the writer back to its unstarted state: logging on, empty buffer, empty file path,
        // no channel and position 0.
        mapOf("started" to false, "loggingEnabled" to true, "buffer" to StringBuilder(),
            "logTextFile" to File(""), "fileChannel" to null, "position" to 0L)
            .forEach { (name, value) -> writerField(name).set(null, value) }
        // Cleared while holding the class lock, so a thread synchronizing on the same class never
        // sees a half-cleared map.
        synchronized(FirebaseRemoteConfig::class.java) { FirebaseRemoteConfig.serverValues.clear() }
        synchronized(FirebaseAnalytics::class.java) { FirebaseAnalytics.userProperties.clear() }
        backend.setFailing(false)
        backend.setClockOffsetMillis(0)
        // The default install answer is organic with no campaign; tests that need attribution
        // replace it.
        backend.setDefaultInstall(BackendServer.Install(null, null, null, "organic", null, "AppsFlyer"))
    }

    // Job 1: start-up data.
    @Test
    fun startUpReadsKeysAndConfigAndStoresPlayerDeviceAndAppInfo() {
        launchSdk()
        // Returns only once the device id is stored, so the player info and the play-log request
        // are both in place.
        awaitPlayLog()

        assertTrue(logs().any { it.startsWith("D/[ConfigHelper]:Plankton config: Config(adConfig=AdConfig(bannerProvider=admob, bannerUnitId=ca-app-pub-3940256099942544/6300978111") })
        val player = GsonHelper.fromJson(pref("PlayerInfo")!!, PlayerInfo::class.java)
        // A first start with nothing stored counts as session 1.
        assertEquals(1, player.sessionNumber)
        val log = received(PlayApi.LOG_PATH).single()
        assertEquals("test-api-key", log.header("X-ApiKey"))
        assertEquals(player.playerId, log.header("X-PlayId"))
        assertNotNull(pref("appInstallId"))
        assertEquals("3.0.4", log.header("X-SdkVersion"))
        // The header is Base64-encoded JSON describing the device and the app.
        val deviceJson = String(Base64.getDecoder().decode(log.header("X-DeviceInfo")))
        assertTrue(deviceJson, "\"packageName\":\"io.zentetia.plankton\"" in deviceJson && "\"model\":\"robolectric\"" in deviceJson)
    }

    // Job 1: a missing or empty key stops start-up.
    @Test
    fun missingOrEmptyKeyStopsStartUp() {
        // The live metadata of the installed package, so what is removed or changed here is what
        // the next launch reads.
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // Passes when the error, or any cause in its chain, names the key in its message; a null
        // error fails with "null" as the message.
        fun failsNaming(key: String, block: () -> Unit) {
            val error = runCatching(block).exceptionOrNull()
            assertTrue("$error", generateSequence(error) { it.cause }.any { key in "${it.message}" })
        }
        try {
            meta.remove("io.zentetia.API_KEY")
            failsNaming("io.zentetia.API_KEY") { launchSdk() }
            meta.putString("io.zentetia.API_KEY", "test-api-key")
            meta.putString("io.zentetia.SIGN_KEY", "")
            // The empty sign key is checked by calling initialize on the core directly.
            failsNaming("io.zentetia.SIGN_KEY") { core.initialize() }
        } finally {
            // Both keys are restored whether or not the checks above passed.
            meta.putString("io.zentetia.API_KEY", "test-api-key")
            meta.putString("io.zentetia.SIGN_KEY", "test-sign-key")
        }
        // Neither attempt may reach the core's initializing log line.
        assertTrue(logs().none { "Initializing PlanktonCore." in it })
    }

    // Rules: session bump each start and migration from the legacy keys; install id made once.
    @Test
    fun laterStartsBumpTheSessionMigrateLegacyKeysAndKeepTheIds() {
        // Legacy values: session 7, level count 12, mode "hard", level 5 as a Long, and currencies
        // as JSON with the amount as a string.
        prefs.edit().putInt("PlanktonSDK_PlanktonSessionKey", 7).putInt("PlanktonSDK_PlanktonLevelCountKey", 12)
            .putString("PlanktonSDK_PlanktonCurrentModeKey", "hard").putLong("PlanktonSDK_PlanktonCurrentLevelKey", 5)
            .putString("PlanktonSDK_PlanktonCurrenciesKey", """{"gold":"40"}""").commit()
        launchSdk()
        awaitPlayLog()
        fun stored() = GsonHelper.fromJson(pref("PlayerInfo")!!, PlayerInfo::class.java)
        val migrated = stored()
        // The stored session 7 becomes 8 on this start, and the currency "40" becomes the Long 40.
        assertEquals(listOf(8, 12, "hard", 5L, mapOf("gold" to 40L)), with(migrated) {
            listOf(sessionNumber, levelCount, currentMode, currentLevel, currencies) })

        // The next start of the app: a new RuntimeInfoManager on the same preferences.
        val helper = SharedPrefHelper(prefs)
        // Building RuntimeInfoManager is enough to bump the stored session, here from 8 to 9,
        // while the player id stays the same.
        fun nextStart() = RuntimeInfoManager(app, DeviceInfoHelper(app, helper), helper, ConfigHelper(app))
        val next = nextStart()
        assertEquals(9, stored().sessionNumber)
        assertEquals(migrated.playerId, stored().playerId)
        val done = AtomicBoolean()
        // initialize reports through the callback, which may come later, hence the AtomicBoolean
        // and the wait.
        next.initialize(object : InitCallback { override fun onComplete() = done.set(true) })
        waitFor { done.get() }
        // The next start keeps the install id and takes the device id the backend gives that
        // install.
        assertEquals(pref("appInstallId"), next.deviceInfo.appInstallId)
        assertEquals(backend.deviceIdFor(pref("appInstallId")), next.deviceInfo.deviceId)

        // A legacy session count stored as text.
        prefs.edit().remove("PlanktonSDK_PlayerInfo").putString("PlanktonSDK_PlanktonSessionKey", "2").commit()
        // PlayerInfo was removed and the session key rewritten as the string "2" just above, so
        // this start reads the legacy key again and bumps it to 3.
        nextStart()
        assertEquals(3, stored().sessionNumber)
    }

    // Job 2: time sync, then every request after start-up carries the signed header set.
    @Test
    fun requestsAfterStartUpAreSignedWithTheServerTime() {
        val day = 86_400_000L
        // With the backend one day ahead, a Time header near local time would fail the check
        // below.
        backend.setClockOffsetMillis(day)
        val from = backend.requests().size
        launchSdk()
        waitFor { received(InstallApi.INSTALL_PATH).isNotEmpty() && pref("deviceId") != null }

        val requests = backend.requests().drop(from)
        val time = requests.first { it.path == PlayApi.SERVER_TIME_PATH }
        // The server-time request itself goes out unsigned.
        assertEquals(null, time.header("DigitalSign"))
        val signed = received(PlayApi.LOG_PATH) + received(InstallApi.INSTALL_PATH)
        for (r in signed) {
            // Each signed request arrived at the backend after the time request.
            assertTrue(requests.indexOf(r) > requests.indexOf(time))
            assertEquals("9", r.header("X-DataVersion"))
            // Within a minute of local time plus the day offset, so the header carries server
            // time.
            assertTrue(Math.abs(r.header("Time")!!.toLong() - (System.currentTimeMillis() + day)) < 60_000)
            assertEquals(expectedSign(r), r.header("DigitalSign"))
        }
    }

    // Rules: requests made while offline (no server time yet) are queued and sent in order.
    @Test
    fun requestsBeforeTimeSyncAreQueuedAndSentInOrder() {
        launchSdk()
        // The time answer reaches the SDK on the main looper, which has not run yet: still offline.
        val network = coreField<NetworkManager>("networkManager")
        for (name in listOf("first", "second")) {
            network.sendOrQueueRequest(network.createService(PlayApi::class.java).postLog(name),
                object : Callback<ApiResponse> {
                    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {}
                    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
                    // The flush log line prints the callback, so each name shows up there as
                    // callback=first or callback=second.
                    override fun toString() = name
                })
        }
        // Neither request may reach the backend before the time answer arrives.
        assertTrue(backend.playLogs().none { "first" in it || "second" in it })
        waitFor { backend.playLogs().containsAll(listOf("\"first\"", "\"second\"")) }

        val flushed = logs().filter { "Sending pending request" in it }
        val first = flushed.indexOfFirst { it.endsWith("callback=first)") }
        // Queued first then second, the "Sending pending request" line for first has to come
        // before the one for second.
        assertTrue("$flushed", first >= 0 && first < flushed.indexOfFirst { it.endsWith("callback=second)") })
        // Queued requests are signed when they are finally sent.
        assertTrue(received(PlayApi.LOG_PATH).all { it.header("DigitalSign") != null })
    }

    // Rule: a request queued while offline after a failed time sync starts a new sync, then is sent.
    @Test
    fun requestQueuedAfterAFailedTimeSyncStartsANewSync() {
        launchSdk()
        awaitPlayLog()
        val graph = coreField<NetworkManager>("networkManager")
        val retrofit = NetworkManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(graph) as Retrofit
        // A second NetworkManager sharing the SDK's Retrofit and runtime info, but with its own
        // new TimeManager, so the SDK's synced time is not shared with it.
        val network = NetworkManager(coreField("runtimeInfoManager"), retrofit, TimeManager())
        backend.setFailing(true)
        network.updateTime()
        // The sync fails while the backend fails, and the backend is restored before the request
        // is queued.
        waitFor { logs().any { "Update time failure" in it } }
        backend.setFailing(false)
        network.sendOrQueueRequest(network.createService(PlayApi::class.java).postLog("late"),
            object : Callback<ApiResponse> {
                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {}
                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
            })
        // The request reaching the backend shows that queuing it started a sync that now succeeds.
        waitFor { "\"late\"" in backend.playLogs() }
    }

    // Rule: a date stored in preferences keeps its time of day.
    @Test
    fun storedDateKeepsItsAfternoonTime() {
        val date = GregorianCalendar(2026, Calendar.DECEMBER, 13, 15, 30, 5).time
        // A round trip through GsonHelper must give back the same instant, down to the second.
        assertEquals(date, GsonHelper.fromJson(GsonHelper.toJson(date), Date::class.java))
    }

    // Rule: a failing Rx request is tried retryCount times in all, then fails.
    @Test
    fun failingRxRequestIsTriedRetryCountTimes() {
        launchSdk()
        // Waits until start-up has stored the install, so its own request is already counted in
        // before.
        waitFor { pref("TrackerInstall") != null }
        val network = coreField<NetworkManager>("networkManager")
        val before = received(InstallApi.INSTALL_PATH).size
        backend.setFailing(true)
        var failure: Throwable? = null
        network.sendRxRequest(network.createService(InstallApi::class.java).getInstall(),
            object : ResultCallback<TrackerInstall> {
                override fun onSuccess(response: TrackerInstall?) {}
                override fun onFailure(throwable: Throwable) { failure = throwable }
            }, retryCount = 3, retryDelayMillis = 10)
        waitFor { failure != null }
        assertEquals(3, received(InstallApi.INSTALL_PATH).size - before)
    }

    /**
     * Declares b before a in the query and sends a body, so the signature can be checked against a
     * query that arrives unsorted.
     */
    interface Probe {
        @POST("/probe")
        fun send(@Query("b") b: String, @Query("a") a: String, @Body body: String): Call<ResponseBody>
    }

    // Rule: the signature covers the path with its query sorted, the header set and the body.
    @Test
    fun signatureCoversSortedQueryHeadersAndBody() {
        launchSdk()
        awaitPlayLog()
        val network = coreField<NetworkManager>("networkManager")
        network.sendOrQueueRequest(network.createService(Probe::class.java).send("1", "2", "two words"),
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
        waitFor { received("/probe").isNotEmpty() }
        val probe = received("/probe").single()
        // The backend sees the query in declaration order, while expectedSign sorts it to a=2&b=1.
        assertEquals("b=1&a=2", probe.query)
        // The body arrives JSON-encoded, with its quotes.
        assertEquals("\"two words\"", probe.body)
        assertEquals(expectedSign(probe), probe.header("DigitalSign"))
    }

    // Job 3: the play log's device id is stored; install attribution is fetched once.
    @Test
    fun playLogStoresDeviceIdAndInstallAttributionIsSetOnce() {
        backend.setDefaultInstall(BackendServer.Install("spring_sale", "c1", "rc1", "unityads", "cr1", "AppsFlyer"))
        launchSdk()
        // The campaign lands in the analytics user properties.
        waitFor { FirebaseAnalytics.userProperties[InstallTrackerManager.SOURCE_CAMPAIGN_KEY] == "spring_sale" }
        awaitPlayLog()

        assertEquals(backend.deviceIdFor(pref("appInstallId")), pref("deviceId"))
        assertEquals("unityads", FirebaseAnalytics.userProperties[InstallTrackerManager.SOURCE_NETWORK_KEY])
        waitFor { pref(InstallTrackerManager.INSTALL_KEY) != null }
        assertEquals("spring_sale", GsonHelper.fromJson(pref(InstallTrackerManager.INSTALL_KEY)!!, TrackerInstall::class.java).campaignName)
        // A second fetch finds the stored install, logs that it exists and sends nothing, so the
        // count below stays at one.
        coreField<InstallTrackerManager>("installTrackerManager").fetchInstallData()
        assertTrue(logs().any { "TrackerInstall already exists" in it })
        assertEquals(1, received(InstallApi.INSTALL_PATH).size)
    }

    // Job 4 and the matching rule: an ad id in the remote list (entries trimmed) makes a test device.
    @Test
    fun deviceInRemoteListLogsToFileAndGetsShortcuts() {
        // Entries are trimmed around the commas, so " returning-ad-id " matches the stored ad id.
        FirebaseRemoteConfig.serverValues[LocalLogManager.TEST_DEVICES_KEY] = " someone-else , returning-ad-id "
        startReturningDevice("returning-ad-id")
        waitFor { ShortcutManagerCompat.getDynamicShortcuts(app).size == 2 }

        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app).associateBy { it.id }
        assertEquals(setOf("clear_data", "share_log"), shortcuts.keys)
        // Each shortcut's intent carries its own id as the "action" extra, the same extra
        // ShortcutActivity is opened with below.
        shortcuts.forEach { (id, s) -> assertEquals(id, s.intent.getStringExtra("action")) }
        assertTrue(logs().contains("D/[LogHelper]:########## Debug mode enabled ##########"))
        assertTrue(PlanktonLogWriter.isStarted())
        // The file text may lag behind the log call, hence the wait.
        waitFor { "This device is a test device with adId: returning-ad-id" in PlanktonLogWriter.getLogTextFile().readText() }
    }

    // Job 4 and the matching rule: a device in neither list has its local log reset.
    @Test
    fun deviceInNeitherListHasItsLocalLogReset() {
        // The remote list names only another device.
        FirebaseRemoteConfig.serverValues[LocalLogManager.TEST_DEVICES_KEY] = "someone-else"
        startReturningDevice("returning-ad-id")
        // The "Remote test adIds" line marks that the check has run.
        waitFor { logs().any { "Remote test adIds" in it } }

        assertFalse(writerField("loggingEnabled").get(null) as Boolean)
        assertFalse(PlanktonLogWriter.isStarted())
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty())
    }

    // The matching rule: with no ad id and the remote list unset, the device is no test device.
    @Test
    fun deviceWithoutAdIdIsNoTestDeviceWhenTheRemoteListIsUnset() {
        // An empty ad id with no remote value, since resetStatics cleared the server values.
        startReturningDevice("")
        waitFor { logs().any { "Remote test adIds" in it } }

        assertFalse(PlanktonLogWriter.isStarted())
        assertFalse(logs().any { "This device is a test device" in it })
    }

    // Job 5: every line reaches Unity, and the log file once started (with the lines before it).
    @Test
    fun logLinesReachUnityAndTheStartedLogFile() {
        launchSdk()
        // Started after launch; lines logged during start-up must still reach the file.
        PlanktonLogWriter.start()
        Plankton().remoteConfig.fetchRemoteConfig(true)
        LogHelper.logError("CoreTest", "after start")

        val line = "D/[PlanktonRemoteConfig]:fetchRemoteConfig() called. force: true"
        // Lines reach Unity as a level letter, "/[tag]:" and the text, with E for logError.
        assertTrue(logs().containsAll(listOf("D/[RuntimeInfoManager]:Initializing keys...", line, "E/[CoreTest]:after start")))
        waitFor {
            val text = PlanktonLogWriter.getLogTextFile().readText()
            "D/[RuntimeInfoManager]:Initializing keys..." in text && line in text && "E/[CoreTest]:after start" in text
        }
    }

    // Job 6: ShareHelper shares text, a file and the log through a chooser.
    @Test
    fun sharingStartsChoosers() {
        startUnityActivity()
        val sharing = Plankton().sharing

        sharing.shareText("hello")
        assertEquals("hello", nextChooserTarget().getStringExtra(Intent.EXTRA_TEXT))

        // A file in filesDir; the provider URI below maps it under the "logs" path.
        val file = File(app.filesDir, "shot.png").apply { writeText("png") }
        sharing.shareFile(file.path, "look")
        val fileTarget = nextChooserTarget()
        assertEquals("content://io.zentetia.plankton.fileprovider/logs/shot.png",
            fileTarget.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        assertEquals("image/*", fileTarget.type)

        // Started so the log file is set; before this it is the empty path left by resetStatics.
        PlanktonLogWriter.start()
        sharing.shareLog()
        val logTarget = nextChooserTarget()
        assertTrue(logTarget.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString()
            .endsWith(PlanktonLogWriter.getLogTextFile().name))
        assertEquals("text/plain", logTarget.type)
    }

    // Job 6: the shortcuts' activity shares the log, or shows a toast and clears the app's data.
    @Test
    fun shortcutActivitySharesLogAndClearsData() {
        startUnityActivity()
        // Started so the share_log action has a log file to share.
        PlanktonLogWriter.start()
        // Opens ShortcutActivity through its full setup with the given action extra, as a tapped
        // shortcut would.
        fun open(action: String) = Robolectric.buildActivity(ShortcutActivity::class.java,
            Intent(app, ShortcutActivity::class.java).putExtra("action", action)).setup().get()

        open("share_log")
        assertEquals("text/plain", nextChooserTarget().type)

        val clearing = open("clear_data")
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast())
        // The shadowed ActivityManager records that the application's user data was cleared.
        assertTrue(shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
        assertTrue(clearing.isFinishing)
    }
}
