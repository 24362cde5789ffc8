/*
 * Retrofit interface that fetches tracker install data from one fixed path as an RxJava
 * Observable.
 */
package network.api

import io.reactivex.Observable
import retrofit2.http.GET
import tracking.TrackerInstall

interface InstallApi {
    /** Endpoint paths. */
    companion object {
        const val INSTALL_PATH = "/api/tracker/install"
    }

    @GET(INSTALL_PATH)
    fun getInstall(): Observable<TrackerInstall>
}
