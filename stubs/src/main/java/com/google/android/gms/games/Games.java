// Stand-in for Play Games' Games entry point (not served by the registry; the games service is
// not rebuilt): the saved-games scope and the clients for a signed-in account.
package com.google.android.gms.games;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Games {
  public static final Scope SCOPE_GAMES_SNAPSHOTS =
      new Scope("https://www.googleapis.com/auth/drive.appdata");

  private Games() {}

  /**
   * Context and account are ignored here, unlike the library.
   */
  public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
    return new GamesClient();
  }

  public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
    return new SnapshotsClient();
  }
}
