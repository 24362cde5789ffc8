// Stand-in for Google's Mediation Test Suite (not served by the registry): launch opens nothing, it
// only counts how often the suite was opened.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public class MediationTestSuite {
  /** How many times launch was called. */
  public static int launchCount;

  public static void launch(Context context) {
    launchCount++;
  }
}
