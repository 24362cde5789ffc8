/*
 * Drives the play-services manager through sign-in, saving, loading and save conflicts, and checks
 * the answers it sends to Unity as OnSignInResult, OnSaveResult and OnLoadResult messages. Each
 * test starts signed out on a new Unity activity. resetGames clears the static sign-in and
 * snapshot state both before and after each test. Sign-in passes through TransparentActivity and
 * saving through SavingService; the tests start both by hand from the intents the manager leaves
 * queued, then wait for the next Unity message.
 */
package io.zentetia.plankton.analytics

import android.app.Activity
import android.content.Intent
import app.playservices.PlayServicesManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.SnapshotsClient.SavedGame
import io.zentetia.plankton.Plankton
import io.zentetia.plankton.SdkTestBase
import io.zentetia.plankton.playservices.SavingService
import io.zentetia.plankton.playservices.TransparentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlayGamesTest : SdkTestBase() {
    private lateinit var activity: Activity
    private lateinit var games: PlayServicesManager

    @Before
    fun signedOut() {
        // Runs here as well as after each test, so every test starts with no account and no saved,
        // conflicting or open snapshots, whatever ran before it.
        resetGames()
        activity = startUnityActivity()
        games = Plankton().playServices
    }

    @After
    fun resetGames() {
        GoogleSignIn.signedInAccount = null
        GoogleSignIn.consentedScopes.clear()
        SnapshotsClient.savedGames.clear()
        SnapshotsClient.conflictingVersions.clear()
        SnapshotsClient.failCommits = false
        SnapshotsClient.failResolves = false
        SnapshotsClient.openSnapshots.clear()
    }

    /** The player signs in on the sign-in screen TransparentActivity opens. */
    private fun signInOnScreen() {
        games.signIn()
        // The screen does not start at once, hence the wait; peeking leaves the intent queued for
        // nextStartedActivity on the next line.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(TransparentActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        val request = shadowOf(screen).nextStartedActivityForResult
        // Answering the screen's sign-in request with RESULT_OK is the player completing sign-in;
        // the screen then has to report to Unity and finish itself.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor { unityMessages("OnSignInResult").isNotEmpty() }
        assertTrue(screen.isFinishing)
    }

    private fun save(fileName: String, data: String) {
        // Counted before saving, so the wait ends on this save's own answer even when earlier
        // saves have already answered.
        val heard = unityMessages("OnSaveResult").size
        games.save(fileName, data, "progress")
        // Robolectric does not run started services by itself, so a SavingService is built from
        // the queued intent and given one start command.
        Robolectric.buildService(SavingService::class.java, shadowOf(activity).nextStartedService)
            .create().startCommand(0, 1)
        waitFor { unityMessages("OnSaveResult").size > heard }
    }

    @Test
    fun signInThroughTheScreenThenAlreadySignedInThenSilently() {
        signInOnScreen()
        games.signIn()
        waitFor { unityMessages("OnSignInResult").size == 2 }
        // With the account cleared, the third call must still answer true without the test
        // answering any screen.
        GoogleSignIn.signedInAccount = null
        games.signIn()
        waitFor { unityMessages("OnSignInResult").size == 3 }

        assertEquals(listOf("true", "true", "true"), unityMessages("OnSignInResult"))
    }

    @Test
    fun savedGameLoadsBackEveryTime() {
        signInOnScreen()
        save("slot", """{"coins":5}""")
        for (loads in 1..2) {
            games.load("slot")
            waitFor { unityMessages("OnLoadResult").size == loads }
        }

        assertEquals(listOf("true"), unityMessages("OnSaveResult"))
        assertEquals(List(2) { """{"coins":5}""" }, unityMessages("OnLoadResult"))
    }

    @Test
    fun notSignedInLoadsEmptyAndSaveFails() {
        games.load("slot")
        save("slot", "data")

        assertEquals(listOf(""), unityMessages("OnLoadResult"))
        assertEquals(listOf("false"), unityMessages("OnSaveResult"))
    }

    @Test
    fun saveConflictKeepsTheStrictlyNewerVersion() {
        signInOnScreen()
        SnapshotsClient.failCommits = true
        // Commits fail, so each save meets the conflicting version, which is kept only when its
        // time is strictly greater than the local 1000: 2000 keeps theirs, while 500 and an equal
        // 1000 keep mine.
        for ((otherTime, kept) in listOf(2000L to "theirs", 500L to "mine", 1000L to "mine")) {
            // Reset on every pass, because the previous resolve wrote the kept version into
            // savedGames.
            SnapshotsClient.savedGames["slot"] = SavedGame("mine".toByteArray(), "progress", 1000L)
            SnapshotsClient.conflictingVersions["slot"] = SavedGame("theirs".toByteArray(), "progress", otherTime)
            save("slot", "new")
            assertEquals("false", unityMessages("OnSaveResult").last())
            assertEquals(kept, String(SnapshotsClient.savedGames["slot"]!!.data))
        }
        SnapshotsClient.failResolves = true
        SnapshotsClient.conflictingVersions["slot"] = SavedGame("theirs".toByteArray(), "progress", 2000L)
        save("slot", "new")
        // Four saves were made, three in the loop and one with resolves failing, and every one
        // answered false.
        assertEquals(listOf("false", "false", "false", "false"), unityMessages("OnSaveResult"))
    }
}
