// Stand-in for Play Games' Snapshot (not served by the registry): an opened saved game, its
// metadata and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
  private final SnapshotMetadata metadata;
  private final SnapshotContents snapshotContents;

  public Snapshot(SnapshotMetadata metadata, byte[] data) {
    this.metadata = metadata;
    this.snapshotContents = new SnapshotContents(data);
  }

  public SnapshotMetadata getMetadata() {
    return metadata;
  }

  public SnapshotContents getSnapshotContents() {
    return snapshotContents;
  }
}
