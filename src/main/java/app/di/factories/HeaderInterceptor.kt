/*
 * An OkHttp interceptor that, once RuntimeInfoManager is initialized, adds identity and device
 * headers to each outgoing request and then a signature header. withHeaders runs addCommonHeaders
 * first and addDigitalSign on its result, so the signature covers the headers just added. The
 * device info header is Gson JSON in Base64 and is cached in the singleton after the first build.
 * The signature is a SHA-256 over a sign string of path, sorted query, selected headers and body,
 * salted with the sign key; signRequest gives callers the same computation.
 */
package app.di.factories

import android.text.TextUtils
import android.util.Base64
import app.di.model.DeviceInfoRequest
import app.di.network.RuntimeInfoManager
import app.di.network.TimeManager
import app.storage.GsonHelper
import app.storage.LogHelper
import headers.HttpHeaders
import java.io.IOException
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

@Singleton
class HeaderInterceptor @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val timeManager: TimeManager
) : Interceptor {

    companion object {
        private const val TAG = "HeaderInterceptor"
    }

    /**
     * Built on first use and reused for every later request; a null or empty value is built again
     * on the next call.
     */
    private var cachedDeviceInfoHeader: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().withHeaders()
        return chain.proceed(request)
    }

    fun signRequest(request: Request): String? = computeSignature(buildSignString(request))

    private fun Request.withHeaders(): Request {
        // Before initialization the request goes out unchanged, with no headers and no signature.
        if (!runtimeInfoManager.isInitialized) {
            LogHelper.logDebug(TAG, "RuntimeInfoManager is not initialized")
            return this
        }
        // The order matters, because the signature reads headers from the request it is given.
        return this
            .addCommonHeaders()
            .addDigitalSign()
    }

    private fun Request.addCommonHeaders(): Request {
        val servertime = timeManager.getCurrentDate()
        return this.newBuilder().apply {
            addHeaderIfPresent(HttpHeaders.playIdHeader, runtimeInfoManager.getPlayerInfo().playId)
            addHeaderIfPresent(HttpHeaders.apiKeyHeader, runtimeInfoManager.apiKey)
            addHeaderIfPresent(HttpHeaders.appInstallIdHeader, runtimeInfoManager.getDeviceInfo().appInstallId)
            addHeaderIfPresent(HttpHeaders.dataVersionHeader, "9")
            addHeaderIfPresent(HttpHeaders.timeHeader, servertime.time.toString())
            addHeaderIfPresent(HttpHeaders.deviceInfoHeader, getDeviceInfoHeader())
            addHeaderIfPresent(HttpHeaders.sdkVersionHeader, runtimeInfoManager.getAppInfo().sdkVersion.toString())
        }.build()
    }

    fun Request.addDigitalSign(): Request {
        return this.newBuilder().apply {
            // this@addDigitalSign is the request that already carries the common headers; a null
            // signature leaves the header out.
            addHeaderIfPresent(HttpHeaders.digitalSignHeader, signRequest(this@addDigitalSign))
        }.build()
    }

    /**
     * Skips null and empty values, so missing data simply omits the header; addHeader appends, so
     * an existing header of the same name is kept alongside.
     */
    private fun Request.Builder.addHeaderIfPresent(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }
        this.addHeader(key, value)
    }

    private fun buildDeviceInfoHeader(): String {
        var retValue = ""
        // A null deviceId or model becomes an empty string, and advertisingId is always sent
        // empty.
        val requestData = DeviceInfoRequest(
            deviceId = runtimeInfoManager.getDeviceInfo().deviceId ?: "",
            osVersion = runtimeInfoManager.getDeviceInfo().osVersion,
            language = runtimeInfoManager.getDeviceInfo().language,
            model = runtimeInfoManager.getDeviceInfo().model ?: "",
            country = runtimeInfoManager.getDeviceInfo().country,
            appVersion = runtimeInfoManager.getAppInfo().appVersion,
            bundleId = runtimeInfoManager.getAppInfo().bundleId,
            advertisingId = "",
            timeZone = runtimeInfoManager.getDeviceInfo().timeZone,
            packageName = runtimeInfoManager.getAppInfo().packageName
        )
        retValue = GsonHelper.getGson().toJson(requestData)
        LogHelper.logDebug(TAG, "DeviceInfoRequest json: $retValue")
        // NO_WRAP keeps the Base64 on one line, since a header value cannot hold line breaks.
        retValue = String(Base64.encode(retValue.toByteArray(), Base64.NO_WRAP))
        return retValue
    }

    private fun getDeviceInfoHeader(): String? {
        if (cachedDeviceInfoHeader.isNullOrEmpty()) {
            cachedDeviceInfoHeader = buildDeviceInfoHeader()
        }
        return cachedDeviceInfoHeader
    }

    private fun computeSignature(toSign: String): String? {
        try {
            val base64Encoded = String(Base64.encode(toSign.toByteArray(), Base64.NO_WRAP))
            val signKey = runtimeInfoManager.signKey
            // For sign key K and encoded text E, the hashed text is K followed by E and then K
            // again.
            val saltedText = "$signKey$base64Encoded$signKey"
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(saltedText.toByteArray())
            // The 32-byte digest becomes a 44-character Base64 string.
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Any exception yields null, and the signature header is then left out.
        return null
    }

    private fun buildSignString(request: Request): String {
        val builder = StringBuilder()

        val bodystr = request.readBody()
        val requestUrl = request.url.toUri()
        val url = requestUrl.rawPath
        val query = requestUrl.rawQuery
        // Raw name=value pairs are sorted as whole strings, so the order of parameters does not
        // change the signature; b=2&a=1 becomes ?a=1&b=2.
        val sortedQuery = if(query.isNullOrEmpty()) {
            ""
        } else {
            val queries = query.split("&").toTypedArray()
            queries.sort()
            "?" + TextUtils.join("&", queries)
        }

        // The result has the form url:/path?a=1,header:NameValue…,body:text once the spaces are
        // stripped.
        builder.append("url: $url$sortedQuery")
        builder.append(",").append("header: ")
        appendHeadersTo(builder, request)
        builder.append(",body: $bodystr")

        // Every space and newline is removed, inside header values and the body too.
        val signString = builder.append("")
            .toString()
            .replace(" ", "")
            .replace("\n", "")
        return signString;
    }

    private fun Request.readBody(): String {
        val requestBody = this.body
        // GET requests and requests without a body sign an empty body.
        if (this.method != "GET" && (requestBody != null)) {
            val buffer = Buffer()
            try {
                requestBody.writeTo(buffer)
            } catch (ex: IOException) {
                // On IOException whatever was written to the buffer so far is signed.
                ex.printStackTrace()
            }
            val bodystr = buffer.readUtf8()
            return bodystr
        }
        return ""
    }

    private fun appendHeadersTo(builder: StringBuilder, request: Request) {
        // Only headers listed in HttpHeaders.headerNames are signed, in that list's order, each as
        // its name followed directly by its value; absent ones are skipped.
        for (headerName in HttpHeaders.headerNames) {
            var temp = ""
            if (request.header(headerName) != null) {
                temp += request.header(headerName)
                builder.append(headerName).append(temp)
            }
        }
    }

    // Intentionally does nothing.
    private fun logMessage(message: String) {}
}
