/*
 * Builds the singleton HTTP stack. The OkHttpClient, with its two interceptors, is built first and
 * handed to Retrofit, so every Retrofit call goes through those interceptors.
 */
package app.di.modules

import app.di.factories.HeaderInterceptor
import app.di.factories.LoggingInterceptor
import dagger.Module
import dagger.Provides
import io.zentetia.plankton.PlanktonUtils
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hilt网络模块
 *
 * 提供网络请求相关的依赖
 */
@Module
object NetworkModule {

    private const val BASE_URL = "https://sdk.abrstudio.co"

    @Provides
    @Singleton
    fun provideOkHttpClient(
        headerInterceptor: HeaderInterceptor,
        loggingInterceptor: LoggingInterceptor
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so loggingInterceptor
        // sees each request after headerInterceptor has processed it.
        return OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // The base URL comes from PlanktonUtils.getMetaStringOrDefault, with BASE_URL passed as
        // the fallback. Service methods can return RxJava 2 types, and bodies are converted with
        // Gson.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(PlanktonUtils.getMetaStringOrDefault("io.zentetia.BASE_URL", BASE_URL))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
