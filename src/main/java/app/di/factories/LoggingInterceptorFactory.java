/*
 * Dagger factory for the dependency-free LoggingInterceptor. create() returns the single factory
 * held in InstanceHolder, while get() builds a new interceptor on each call.
 */
package app.di.factories;

import dagger.internal.Factory;

public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  @Override
  public LoggingInterceptor get() {
    return newInstance();
  }

  public static LoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggingInterceptor newInstance() {
    return new LoggingInterceptor();
  }

  public static final class InstanceHolder {
    public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();
  }
}
