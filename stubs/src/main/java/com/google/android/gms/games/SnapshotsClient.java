// Stand-in for Play Games' SnapshotsClient (not served by the registry; the saved-games service
// is not rebuilt): saved games are kept in memory by name (savedGames), so a saved game loads
// back. A version in conflictingVersions (only tests put one: a save made on another device)
// makes the next open of that name a conflict: reported to the caller under the manual policy,
// settled by keeping the most recently modified version under RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED.
// Only tests set failCommits, which makes commits fail as with the saved-games service unreachable,
// and failResolves, which does the same to conflict resolutions. An opened snapshot stays open until
// commitAndClose or discardAndClose, and a name cannot be opened again while it is open.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SnapshotsClient {
  public static final int RESOLUTION_POLICY_MANUAL = -1;
  public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

  /** One stored version of a saved game. */
  public static final class SavedGame {
    public final byte[] data;
    public final String description;
    public final long lastModifiedTimestamp;

    public SavedGame(byte[] data, String description, long lastModifiedTimestamp) {
      this.data = data.clone();
      this.description = description;
      this.lastModifiedTimestamp = lastModifiedTimestamp;
    }
  }

  /** The saved games by name. */
  public static final Map<String, SavedGame> savedGames = new HashMap<>();
  /** Versions saved elsewhere that conflict with savedGames, by name. */
  public static final Map<String, SavedGame> conflictingVersions = new HashMap<>();
  /** Set only by tests: every commit fails and nothing is saved. */
  public static boolean failCommits;
  /** Set only by tests: every conflict resolution fails. */
  public static boolean failResolves;
  /** The names of the snapshots opened and not yet closed. */
  public static final Set<String> openSnapshots = new HashSet<>();
  /** Conflicts reported and not yet resolved: conflict id to name. */
  private static final Map<String, String> openConflicts = new HashMap<>();

  SnapshotsClient() {}

  public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
    return open(fileName, createIfNotFound, RESOLUTION_POLICY_MANUAL);
  }

  /** conflictPolicy: RESOLUTION_POLICY_MANUAL, or else the most recently modified version is kept. */
  public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound,
      int conflictPolicy) {
    synchronized (SnapshotsClient.class) {
      if (openSnapshots.contains(fileName)) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.ERROR, "Snapshot already open: " + fileName)));
      }
      SavedGame saved = savedGames.get(fileName);
      if (saved == null) {
        if (!createIfNotFound) {
          return Tasks.forException(new ApiException(
              new Status(CommonStatusCodes.ERROR, "Snapshot not found: " + fileName)));
        }
        saved = new SavedGame(new byte[0], null, System.currentTimeMillis());
        savedGames.put(fileName, saved);
      }
      SavedGame other = conflictingVersions.get(fileName);
      if (other == null) {
        openSnapshots.add(fileName);
        return Tasks.forResult(new DataOrConflict<>(snapshot(fileName, saved), null));
      }
      if (conflictPolicy == RESOLUTION_POLICY_MANUAL) {
        String conflictId = UUID.randomUUID().toString();
        openConflicts.put(conflictId, fileName);
        return Tasks.forResult(new DataOrConflict<Snapshot>(null, new SnapshotConflict(
            conflictId, snapshot(fileName, saved), snapshot(fileName, other))));
      }
      // Every policy other than manual keeps the later-modified version here; the library also
      // resolves by longest playtime, highest progress or last known good.
      SavedGame kept = other.lastModifiedTimestamp > saved.lastModifiedTimestamp ? other : saved;
      savedGames.put(fileName, kept);
      conflictingVersions.remove(fileName);
      openSnapshots.add(fileName);
      return Tasks.forResult(new DataOrConflict<>(snapshot(fileName, kept), null));
    }
  }

  /** The given snapshot becomes the saved version; the name is then opened again. */
  public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
    synchronized (SnapshotsClient.class) {
      if (failResolves) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.NETWORK_ERROR, "Saved games service unreachable")));
      }
      String fileName = openConflicts.remove(conflictId);
      if (fileName == null) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.ERROR, "No such conflict: " + conflictId)));
      }
      SnapshotMetadata metadata = snapshot.getMetadata();
      savedGames.put(fileName, new SavedGame(read(snapshot), metadata.getDescription(),
          metadata.getLastModifiedTimestamp()));
      conflictingVersions.remove(fileName);
      return open(fileName, true, RESOLUTION_POLICY_MANUAL);
    }
  }

  /**
   * Only the description is taken from the change here; played time, progress value and cover
   * image, which the library stores, are dropped.
   */
  public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
    synchronized (SnapshotsClient.class) {
      openSnapshots.remove(snapshot.getMetadata().getUniqueName());
      if (failCommits) {
        return Tasks.forException(new ApiException(
            new Status(CommonStatusCodes.NETWORK_ERROR, "Saved games service unreachable")));
      }
      SnapshotMetadata metadata = snapshot.getMetadata();
      String description =
          change.getDescription() != null ? change.getDescription() : metadata.getDescription();
      SavedGame saved = new SavedGame(read(snapshot), description, System.currentTimeMillis());
      savedGames.put(metadata.getUniqueName(), saved);
      return Tasks.forResult(new SnapshotMetadata(metadata.getUniqueName(), saved.description,
          saved.lastModifiedTimestamp));
    }
  }

  public Task<Void> discardAndClose(Snapshot snapshot) {
    synchronized (SnapshotsClient.class) {
      openSnapshots.remove(snapshot.getMetadata().getUniqueName());
      return Tasks.forResult(null);
    }
  }

  private static Snapshot snapshot(String fileName, SavedGame saved) {
    return new Snapshot(
        new SnapshotMetadata(fileName, saved.description, saved.lastModifiedTimestamp), saved.data);
  }

  private static byte[] read(Snapshot snapshot) {
    try {
      return snapshot.getSnapshotContents().readFully();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** An opened snapshot, or the conflict met while opening it. */
  public static final class DataOrConflict<T> {
    private final T data;
    private final SnapshotConflict conflict;

    DataOrConflict(T data, SnapshotConflict conflict) {
      this.data = data;
      this.conflict = conflict;
    }

    public boolean isConflict() {
      return conflict != null;
    }

    /** Only when there is no conflict. */
    public T getData() {
      if (conflict != null) throw new IllegalStateException("Conflict: use getConflict()");
      return data;
    }

    public SnapshotConflict getConflict() {
      return conflict;
    }
  }

  public static final class SnapshotConflict {
    private final String conflictId;
    private final Snapshot snapshot;
    private final Snapshot conflictingSnapshot;

    SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
      this.conflictId = conflictId;
      this.snapshot = snapshot;
      this.conflictingSnapshot = conflictingSnapshot;
    }

    public String getConflictId() {
      return conflictId;
    }

    /** The saved version. */
    public Snapshot getSnapshot() {
      return snapshot;
    }

    /** The version saved elsewhere. */
    public Snapshot getConflictingSnapshot() {
      return conflictingSnapshot;
    }
  }
}
