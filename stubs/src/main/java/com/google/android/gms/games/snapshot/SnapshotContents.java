// Stand-in for Play Games' SnapshotContents (not served by the registry): the bytes of an opened
// snapshot, read and rewritten in memory until the snapshot is committed.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
  private byte[] data;

  public SnapshotContents(byte[] data) {
    this.data = data.clone();
  }

  public byte[] readFully() throws IOException {
    return data.clone();
  }

  public boolean writeBytes(byte[] content) {
    data = content.clone();
    // Always true here; Play Games reports a failed write as false.
    return true;
  }
}
