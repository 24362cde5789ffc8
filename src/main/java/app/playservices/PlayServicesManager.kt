/*
 * Signs in to Google Play Games, then loads snapshots directly and hands saves to a service,
 * reporting outcomes to StorageEvents as strings. signIn captures the current activity's content
 * view and builds options asking for snapshot scope and email. It reuses the last signed-in
 * account if that account holds those scopes, otherwise it tries silent sign-in and then an
 * explicit sign-in intent, whose result comes back through onSignInResult. signIn must run before
 * any path that reaches onSignedIn, because that method reads the lateinit popupView and would
 * throw if it were unset. load needs a stored account, and save passes its arguments to
 * SavingService.
 */
package app.playservices

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.tasks.Task
import ads.bridge.UnityBridge.StorageEvents
import app.dependency.DependencyType
import app.dependency.RequiresDependency
import io.zentetia.plankton.PlanktonUtils
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.playservices.SavingService
import io.zentetia.plankton.playservices.TransparentActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Signs in to Google Play Games and loads or saves game snapshots,
 * reporting the results through [StorageEvents].
 */
@Singleton
class PlayServicesManager @Inject constructor() {
    /**
     * Held weakly so the activity's content view can still be collected after the activity goes
     * away; setupGamesPopup tolerates a cleared reference.
     */
    private lateinit var popupView: WeakReference<View>
    /**
     * Set by signIn and onSignedIn; load reports an empty result while this is null.
     */
    private var account: GoogleSignInAccount? = null

    /**
     * The sign-in intent travels as the "signInIntent" extra of TransparentActivity, started from
     * whichever activity is current.
     */
    fun launchSignInIntent(signInClient: GoogleSignInClient) {
        val currentActivity = PlanktonUtils.getCurrentActivity()
        val intent = Intent(currentActivity, TransparentActivity::class.java)
            .putExtra("signInIntent", signInClient.signInIntent)

        currentActivity.startActivity(intent)
    }

    /**
     * Reports the snapshot text through StorageEvents.onLoadResult, or "" when opening or reading
     * fails or the snapshot is null.
     */
    fun readSnapshot(task: Task<SnapshotsClient.DataOrConflict<Snapshot>>) {
        var data = ""
        task.addOnFailureListener { throwable ->
            PlanktonUtils.logToScreen(TAG, "Error while opening Snapshot: $throwable")
        }.addOnSuccessListener { dataOrConflict ->
            val snapshot = dataOrConflict.data
            snapshot ?: PlanktonUtils.logToScreen(TAG, "Snapshot is null")
            try {
                // Kotlin's String(ByteArray) decodes as UTF-8; a null snapshot or null contents
                // gives "".
                data = snapshot?.snapshotContents?.readFully()?.let { String(it) } ?: ""
                PlanktonUtils.logToScreen(TAG, "Data loaded successfully: $data")
            } catch (throwable: Exception) {
                PlanktonUtils.logToScreen(TAG, "Error while reading Snapshot: $throwable")
            }
            // The snapshot was opened only to be read, so it is closed without changes.
            if (snapshot != null) account?.let { Games.getSnapshotsClient(PlanktonApplication.appAndroidContext, it).discardAndClose(snapshot) }
        }.addOnCompleteListener {
            StorageEvents.onLoadResult(data)
        }
    }

    /**
     * Either outcome goes to onSignedIn, and a failure passes a null account so the result
     * reported is "false".
     */
    internal fun onSignInResult(task: Task<GoogleSignInAccount>) {
        task.addOnFailureListener { throwable ->
            this@PlayServicesManager.onSignedIn(null, "Sign in error: $throwable")
        }.addOnSuccessListener { accountIns ->
            this@PlayServicesManager.onSignedIn(
                accountIns,
                "Signed in successfully, email: ${accountIns.email}"
            )
        }
    }

    private fun trySilentSignIn(signInOption: GoogleSignInOptions) {
        val signInClient: GoogleSignInClient = GoogleSignIn.getClient(
            PlanktonApplication.appAndroidContext,
            signInOption
        )

        // If silent sign-in fails, the same client is reused for the explicit intent.
        signInClient.silentSignIn()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val signedInAccount = task.result
                    this@PlayServicesManager.onSignedIn(
                        signedInAccount,
                        "Signed in silently"
                    )
                } else {
                    PlanktonUtils.logToScreen(TAG, "Need explicit sign in")
                    this@PlayServicesManager.launchSignInIntent(signInClient)
                }
            }
    }

    private fun onSignedIn(accountIns: GoogleSignInAccount?, text: String) {
        // Reported as a string, "true" or "false", because StorageEvents receives text.
        var result = "false"
        if (accountIns != null) {
            setupGamesPopup(accountIns, popupView.get())
            account = accountIns
            result = "true"
        }

        PlanktonUtils.logToScreen(TAG, text)
        StorageEvents.onSignInResult(result)
    }

    private fun setupGamesPopup(account: GoogleSignInAccount, popupView: View?) {
        val gamesClient = Games.getGamesClient(PlanktonApplication.appAndroidContext, account)
        // Popups appear at the top of the screen, centred horizontally.
        gamesClient.setGravityForPopups(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
        if (popupView != null) gamesClient.setViewForPopups(popupView)
    }

    @RequiresDependency(
        type = DependencyType.PlayServices,
        methodName = "OnSignInResult",
        message = "false"
    )
    fun signIn() {
        popupView =
            WeakReference(PlanktonUtils.getCurrentActivity().findViewById(android.R.id.content))
        val signInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestScopes(Games.SCOPE_GAMES_SNAPSHOTS)
            .requestEmail()
            .build()

        val accountIns = GoogleSignIn.getLastSignedInAccount(PlanktonApplication.appAndroidContext)
        // The cached account is stored before the scope check, so it is set whether or not the
        // scopes are granted.
        this@PlayServicesManager.account = accountIns
        // hasPermissions is given every scope from the options built above, the snapshot scope
        // included.
        if (GoogleSignIn.hasPermissions(accountIns, *signInOption.scopeArray)) {
            this@PlayServicesManager.onSignedIn(accountIns, "User already signed in.")
        } else {
            trySilentSignIn(signInOption)
        }
    }

    @RequiresDependency(
        type = DependencyType.PlayServices,
        methodName = "OnLoadResult"
    )
    fun load(fileName: String) {
        val context: Context = PlanktonApplication.appAndroidContext
        // The local copy lets the null check smart-cast, since the property is a mutable var.
        val account = account
        var gamesSnapshotsClient: SnapshotsClient
        if (account == null) {
            PlanktonUtils.logToScreen(TAG, "User not signed in")
            StorageEvents.onLoadResult("")
        } else {
            gamesSnapshotsClient = Games.getSnapshotsClient(context, account)
            // Passing true creates the snapshot when fileName does not exist yet. Conflicting
            // versions resolve to the one modified most recently.
            gamesSnapshotsClient.open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).apply {
                this@PlayServicesManager.readSnapshot(this)
            }
        }
    }

    @RequiresDependency(
        type = DependencyType.PlayServices,
        methodName = "OnSaveResult",
        message = "false"
    )
    /**
     * The three strings go to SavingService as the intent extras "fileName", "data" and
     * "description"; the service is started from the current activity.
     */
    fun save(fileName: String, data: String, description: String) {
        val context: Context = PlanktonApplication.appAndroidContext
        val savingService = Intent(context, SavingService::class.java)
            .putExtra("fileName", fileName)
            .putExtra("data", data)
            .putExtra("description", description)

        (PlanktonUtils.getCurrentActivity().startService(savingService))
    }

    companion object {
        /**
         * Tag used on every message this class logs to the screen.
         */
        const val TAG = "PlanktonPlayServices"
    }
}
