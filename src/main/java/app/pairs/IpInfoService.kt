package app.pairs

import app.consent.IpData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit ignores the base URL here because the url passed is absolute.
 */
interface IpInfoService {
    @GET
    fun getIpInfo(@Url url: String): Observable<IpData>
}
