/*
 * Supplies Retrofit to Dagger by fetching an OkHttpClient from its provider and passing it to
 * NetworkModule's provideRetrofit.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for Retrofit, built on the OkHttpClient binding by NetworkModule.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
  public final Provider<OkHttpClient> clientProvider;

  public RetrofitProvider(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched again on every get call, and no Retrofit is kept here.
    return provideRetrofit(clientProvider.get());
  }

  public static RetrofitProvider create(Provider<OkHttpClient> clientProvider) {
    return new RetrofitProvider(clientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client) {
    // If the module returns null, checkNotNullFromProvides throws, so a null Retrofit never
    // reaches the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client));
  }
}
