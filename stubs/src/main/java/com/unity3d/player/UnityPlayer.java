// Stand-in for the Unity engine's player class (the engine is not rebuilt): holds the game's
// current activity and records, and prints, every message the SDK sends to the game.
package com.unity3d.player;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
  public static Activity currentActivity;

  /** Every message sent so far, as {gameObject, method, message}. */
  public static final List<String[]> messages = new ArrayList<>();

  public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
    messages.add(new String[] {gameObject, method, message});
    System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
  }
}
