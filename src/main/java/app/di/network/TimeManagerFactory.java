/*
 * Factory for TimeManager, which takes no dependencies, so create() hands out one shared factory
 * while get() constructs a new TimeManager per call.
 */
package app.di.network;

import dagger.internal.Factory;

public final class TimeManagerFactory implements Factory<TimeManager> {
  @Override
  public TimeManager get() {
    return newInstance();
  }

  public static TimeManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeManager newInstance() {
    return new TimeManager();
  }

  public static final class InstanceHolder {
    public static final TimeManagerFactory INSTANCE = new TimeManagerFactory();
  }
}
