/*
 * Passes each request through a body-level OkHttp logging interceptor only while LogHelper reports
 * logging enabled, checked per request, and otherwise forwards it unchanged.
 */
package app.di.factories

import app.storage.LogHelper
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor @Inject constructor() : Interceptor {

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        this.level = HttpLoggingInterceptor.Level.BODY
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (LogHelper.isEnabled()) {
            loggingInterceptor.intercept(chain)
        } else {
            chain.proceed(chain.request())
        }
    }
}
