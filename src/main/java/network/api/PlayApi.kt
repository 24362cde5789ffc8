/*
 * Retrofit interface for server time, log upload and a connectivity probe; time arrives as an
 * Observable, while log and probe return Call objects that run only when executed or enqueued.
 */
package network.api

import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import tracking.ApiResponse

interface PlayApi {
    /** Endpoint paths and the connectivity probe URL. */
    companion object {
        const val SERVER_TIME_PATH = "/open/time"
        const val LOG_PATH = "/api/play/log/new"
        const val CONNECTIVITY_URL = "https://connectivitycheck.gstatic.com/generate_204"
    }

    @GET(SERVER_TIME_PATH)
    fun getServerTime(): Observable<Long>

    @POST(LOG_PATH)
    fun postLog(@Body data: String): Call<ApiResponse>

    @GET
    fun checkConnectivity(@Url url: String): Call<Unit>
}
