/*
 * Saves one game state to a Google Play Games snapshot in the background and reports the outcome
 * to the Unity side. onStartCommand reads the data, file name and description from the intent
 * extras and starts openSnapshot. Its success listener passes the result to resolveConflict, which
 * settles conflicts by calling itself and then hands the opened snapshot to saveGame. saveGame
 * writes the bytes through commitSnapshot, reports "true" or "false" and stops the service.
 * stopWithFailure reports "false" and stops the service on the open, resolve and start-up error
 * paths.
 */
package io.zentetia.plankton.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ads.bridge.UnityBridge
import analytics.AnalyticsManager
import app.playservices.InjectedService
import app.playservices.SaveGameEntity
import app.storage.LogHelper.logDebug
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import io.zentetia.plankton.PlanktonUtils
import io.zentetia.plankton.internal.PlanktonApplication
import javax.inject.Inject

@AndroidEntryPoint
class SavingService : InjectedService() {
    @Inject lateinit var planktonAnalytics: AnalyticsManager
    /**
     * Bounds conflict resolution. resolveConflict is entered with tryCount 0 from openSnapshot and
     * entered again with tryCount + 1 while tryCount is below this value. Calls therefore run with
     * tryCount 0 through 10, so at most 11 resolves are sent before the save is reported as
     * failed.
     */
    private val maxTries = 10

    companion object {
        private const val TAG = "PlanktonSavingService"
    }

    private fun openSnapshot(account: GoogleSignInAccount, saveGameEntity: SaveGameEntity) {
        val snapshotsClient = Games.getSnapshotsClient(PlanktonApplication.getApplication(), account)
        // The true argument creates the snapshot file if it does not exist yet. The rest of the
        // save runs in the task callbacks, after this method has returned.
        snapshotsClient
            .open(saveGameEntity.fileName, true)
            .addOnFailureListener { exception: Exception ->
                PlanktonUtils.logToScreen(TAG, "Snapshot client failed to open: $exception")
                stopWithFailure()
            }
            // A failed open is reported once, by the failure listener above.
            .addOnSuccessListener { dataOrConflict: SnapshotsClient.DataOrConflict<Snapshot> ->
                resolveConflict(dataOrConflict, snapshotsClient, account, saveGameEntity, 0)
            }
    }

    private fun resolveConflict(dataOrConflict: SnapshotsClient.DataOrConflict<Snapshot>,
                                snapshotsClient: SnapshotsClient,
                                account: GoogleSignInAccount,
                                saveGameEntity: SaveGameEntity,
                                tryCount: Int) {

        // Both checks are needed before the !! reads below. A conflict flag with a null conflict
        // falls through to the data branch.
        if (dataOrConflict.isConflict && dataOrConflict.conflict != null) {
            logDebug(TAG, "Conflict in opening snapshot!")
            var resolvedSnapshot: Snapshot = dataOrConflict.conflict!!.snapshot
            val conflictingSnapshot = dataOrConflict.conflict!!.conflictingSnapshot

            // Keep whichever snapshot was modified most recently
            if (conflictingSnapshot.metadata.lastModifiedTimestamp
                > resolvedSnapshot.metadata.lastModifiedTimestamp
            )
                // The comparison is strict, so with equal timestamps (for example, both 1000) the
                // snapshot from conflict.snapshot is kept.
                resolvedSnapshot = dataOrConflict.conflict!!.conflictingSnapshot

            // Resolving can itself return a new conflict, so the result is fed back into
            // resolveConflict instead of being saved directly.
            snapshotsClient
                .resolveConflict(dataOrConflict.conflict!!.conflictId, resolvedSnapshot)
                .continueWithTask { task: Task<SnapshotsClient.DataOrConflict<Snapshot>> ->
                    // A failed resolve task has no result to read, so it reports "false".
                    if (!task.isSuccessful)
                        stopWithFailure()
                    else if (tryCount < maxTries)
                        resolveConflict(task.result, snapshotsClient,
                                        account, saveGameEntity, tryCount + 1)
                    else {
                        logDebug(TAG, "Save conflict after $tryCount tries.")
                        stopWithFailure()
                    }
                    // The task is returned unchanged only to satisfy continueWithTask; the outcome
                    // has already been handled above.
                    task
                }
        } else {
            logDebug(TAG, "Processing snapshot data...")

            // The opened snapshot is written only when data is present.
            dataOrConflict.data?.let { saveGame(account, it, saveGameEntity) }
        }
    }

    private fun saveGame(account: GoogleSignInAccount,
                         snapshot: Snapshot,
                         saveGameEntity: SaveGameEntity) {
        val outputBuffer = saveGameEntity.data.toByteArray()
        commitSnapshot(account, snapshot, outputBuffer, saveGameEntity.description)
            .addOnCompleteListener{ saveTask ->
                if (saveTask.isSuccessful) {
                    PlanktonUtils.logToScreen(TAG, "Game saved successfully.")
                    UnityBridge.StorageEvents.onSaveResult("true")
                } else {
                    PlanktonUtils.logToScreen(TAG, "Failed to save game: ${saveTask.exception}")
                    UnityBridge.StorageEvents.onSaveResult("false")
                }
                // The service stops once the commit finishes, whether it succeeded or failed.
                stopSelf()
            }
    }

    /**
     * The Unity side gets "false" before the service stops itself.
     */
    private fun stopWithFailure() {
        UnityBridge.StorageEvents.onSaveResult("false")
        stopSelf()
    }

    private fun commitSnapshot(account: GoogleSignInAccount,
                               snapshot: Snapshot,
                               data: ByteArray,
                               desc: String) : Task<SnapshotMetadata> {
        // The contents must be written before commitAndClose, which commits the snapshot and
        // closes it. Only the description is changed in the metadata.
        snapshot.snapshotContents.writeBytes(data)
        val metadataChange =
            SnapshotMetadataChange.Builder()
                .setDescription(desc)
                .build()
        val snapshotsClient =
            Games.getSnapshotsClient(PlanktonApplication.getApplication(), account)
        return snapshotsClient.commitAndClose(snapshot, metadataChange)
    }

    /**
     * Returning null makes this a started-only service that cannot be bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        logDebug(TAG, "Service destroyed!")
    }

    /**
     * The save is asynchronous, so this method returns before the save finishes. The outcome
     * reaches Unity later through onSaveResult.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val dataJson = intent.extras?.get("data") as String
        val fileName = intent.extras?.get("fileName") as String
        val description = intent.extras?.get("description") as String
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(PlanktonUtils.getCurrentActivity())
        if (googleSignInAccount == null) {
            PlanktonUtils.logToScreen(TAG, "User not signed in.")
        } else {
            try {
                openSnapshot(googleSignInAccount, SaveGameEntity(fileName, dataJson, description))
                // Returning here skips the stopWithFailure call below. That call runs only when no
                // account is signed in or when openSnapshot throws synchronously.
                return Service.START_STICKY_COMPATIBILITY

            } catch (exception: Exception) {
                PlanktonUtils.logToScreen(TAG, "Error while performing save operation $exception")
            }
        }
        stopWithFailure();
        return Service.START_STICKY_COMPATIBILITY
    }
}
