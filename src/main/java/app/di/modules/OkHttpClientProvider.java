/*
 * Supplies an OkHttpClient to Dagger by taking a header interceptor and a logging interceptor from
 * their providers and passing both to NetworkModule's provideOkHttpClient. The get method is the
 * instance path, while create and the static provideOkHttpClient let callers build the factory or
 * run the module method directly.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.di.factories.HeaderInterceptor;
import app.di.factories.LoggingInterceptor;

/**
 * Factory for OkHttpClient. The client is assembled in NetworkModule from the header and
 * logging interceptors.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  public final Provider<HeaderInterceptor> headerInterceptorProvider;

  public final Provider<LoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientProvider(Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call queries both providers and runs the module method again, and this factory keeps no
    // copy of the result.
    return provideOkHttpClient(headerInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<LoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientProvider(headerInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(HeaderInterceptor headerInterceptor,
      LoggingInterceptor loggingInterceptor) {
    // If the module method returns null, checkNotNullFromProvides throws instead of returning it,
    // so callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(headerInterceptor, loggingInterceptor));
  }
}
