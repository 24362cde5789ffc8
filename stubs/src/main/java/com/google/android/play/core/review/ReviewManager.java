// Stand-in for Play Core's ReviewManager (not served by the registry; the review dialog is not
// rebuilt): requestReviewFlow gives a ReviewInfo, launchReviewFlow records the activity it
// "showed" the review on (shownOn). Only tests set failRequestReviewFlow / failLaunchReviewFlow,
// which make the request / the launch fail. Results come on the main looper.
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class ReviewManager {
  public static boolean failRequestReviewFlow;
  public static boolean failLaunchReviewFlow;
  /** The activities a review flow was shown on, in order. */
  public static final List<Activity> shownOn = new ArrayList<>();

  ReviewManager() {}

  public Task<ReviewInfo> requestReviewFlow() {
    Task<ReviewInfo> task = new Task<>();
    if (failRequestReviewFlow) task.setException(new IllegalStateException("Review flow unavailable"));
    else task.setResult(new ReviewInfo());
    return task;
  }

  public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    Task<Void> task = new Task<>();
    if (failLaunchReviewFlow) {
      task.setException(new IllegalStateException("Review flow failed to launch"));
    } else {
      synchronized (ReviewManager.class) {
        shownOn.add(activity);
      }
      task.setResult(null);
    }
    return task;
  }
}
