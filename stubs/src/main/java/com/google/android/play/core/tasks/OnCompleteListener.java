// Stand-in for Play Core's OnCompleteListener (Play Core is not served by the registry).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
  void onComplete(Task<ResultT> task);
}
