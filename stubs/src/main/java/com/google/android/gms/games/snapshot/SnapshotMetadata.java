// Stand-in for Play Games' SnapshotMetadata (not served by the registry): the name, description
// and last-modified time of a saved game.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
  private final String uniqueName;
  private final String description;
  private final long lastModifiedTimestamp;

  public SnapshotMetadata(String uniqueName, String description, long lastModifiedTimestamp) {
    this.uniqueName = uniqueName;
    this.description = description;
    this.lastModifiedTimestamp = lastModifiedTimestamp;
  }

  public String getUniqueName() {
    return uniqueName;
  }

  public String getDescription() {
    return description;
  }

  /** Milliseconds since the epoch. */
  public long getLastModifiedTimestamp() {
    return lastModifiedTimestamp;
  }
}
