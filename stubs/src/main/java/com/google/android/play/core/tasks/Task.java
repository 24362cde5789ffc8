// Stand-in for Play Core's Task (Play Core is not served by the registry): an operation that
// completes once, with a result or an exception; listeners are called on the main looper, also
// when added after completion.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Runnable> pending = new ArrayList<>();
  private boolean complete;
  private ResultT result;
  private Exception exception;

  public Task() {}

  /** Completes the task with result; false if it was already complete. */
  public synchronized boolean setResult(ResultT result) {
    if (complete) return false;
    this.result = result;
    finish();
    return true;
  }

  /** Completes the task with exception; false if it was already complete. */
  public synchronized boolean setException(Exception exception) {
    if (complete) return false;
    this.exception = exception;
    finish();
    return true;
  }

  private void finish() {
    complete = true;
    for (Runnable listener : pending) mainHandler.post(listener);
    pending.clear();
  }

  private synchronized void whenComplete(Runnable listener) {
    if (complete) mainHandler.post(listener);
    else pending.add(listener);
  }

  public synchronized boolean isComplete() {
    return complete;
  }

  public synchronized boolean isSuccessful() {
    return complete && exception == null;
  }

  public synchronized ResultT getResult() {
    if (!complete) throw new IllegalStateException("Task is not yet complete");
    // A failed task throws a plain RuntimeException in this stub, where Play Core throws
    // RuntimeExecutionException.
    if (exception != null) throw new RuntimeException(exception);
    return result;
  }

  public synchronized Exception getException() {
    return exception;
  }

  public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    whenComplete(() -> listener.onComplete(this));
    return this;
  }

  public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    whenComplete(() -> {
      if (isSuccessful()) listener.onSuccess(getResult());
    });
    return this;
  }

  public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
    whenComplete(() -> {
      if (!isSuccessful()) listener.onFailure(getException());
    });
    return this;
  }
}
