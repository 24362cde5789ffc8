package app.pairs

import app.consent.IpData
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Retrofit ignores the base URL here because the path is absolute.
 */
interface IpInfoService {
    @GET("https://ipinfo.io/json")
    fun getIpInfo(): Observable<IpData>
}
