// Stand-in for Play Games' SnapshotMetadataChange (not served by the registry): the metadata a
// commit changes (only the description here; null leaves it as it was).
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
  private final String description;

  private SnapshotMetadataChange(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public static final class Builder {
    private String description;

    public Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    public SnapshotMetadataChange build() {
      return new SnapshotMetadataChange(description);
    }
  }
}
