// Stand-in for Play Games' GamesClient (not served by the registry): keeps where the games
// popups show (popupGravity, popupView), which tests read.
package com.google.android.gms.games;

import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.ref.WeakReference;

public class GamesClient {
  public static int popupGravity;
  public static WeakReference<View> popupView = new WeakReference<>(null);

  GamesClient() {}

  public Task<Void> setGravityForPopups(int gravity) {
    popupGravity = gravity;
    return Tasks.forResult(null);
  }

  public Task<Void> setViewForPopups(View view) {
    popupView = new WeakReference<>(view);
    return Tasks.forResult(null);
  }
}
