/*
 * Routes Retrofit calls and Rx requests either straight to the network or into two FIFO queues
 * that wait until the client is initialized and a server time is known. Queueing a request
 * triggers a flush. While still offline, that flush starts a single server-time fetch, which
 * bypasses the queues. The fetch's success, like onInitialized, flushes both queues. Rx requests
 * subscribe on the io scheduler, deliver results on the Android main thread and can be retried
 * after a fixed delay, while startInitialization also begins a 15-second ping loop that records
 * Online or Offline in the runtime info manager.
 */
package app.di.network

import app.storage.LogHelper
import callbacks.ResultCallback
import errors.CheckedException
import errors.ConfigException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.zentetia.plankton.PlanktonUtils
import network.api.PlayApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import tracking.ConnectionState
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets every injected user share the same queues and the same time-sync flag.
 */
@Singleton
class NetworkManager @Inject constructor(
    private val runtimeInfoManager: RuntimeInfoManager,
    private var retrofit: Retrofit,
    private val timeManager: TimeManager
) {
    /**
     * Keeps a plain Retrofit call with its callback until it can be enqueued; both share one T,
     * which is what lets the unchecked cast in enqueueCall hold for queued entries.
     */
    data class RequestData<T>(
        val call: Call<T>,
        val callback: Callback<T>
    )

    /**
     * Keeps an Rx request together with its retry settings so a later flush replays it with the
     * values sendRxRequest received.
     */
    data class RxRequestData<T>(
        val observable: Observable<T>,
        val callback: ResultCallback<T>,
        val retryCount: Int,
        val retryDelayMillis: Int
    )

    /**
     * Set when a server-time fetch starts and cleared on its success or failure, so only one fetch
     * is in flight at a time.
     */
    private var isUpdatingTime = false
    /**
     * Both queues are appended at the tail and drained from the head, keeping arrival order.
     */
    private val pendingRequests = ArrayDeque<RequestData<*>>()
    private val pendingRequestsRx = ArrayDeque<RxRequestData<*>>()
    /**
     * Built on first access from the Retrofit held at that moment, then reused for every later
     * call.
     */
    private val apiServiceLazy: Lazy<PlayApi> = lazy { createService(PlayApi::class.java) }

    private val apiService: PlayApi get() = apiServiceLazy.value

    /**
     * The client is initialized and server time is acquired.
     */
    fun isOnline(): Boolean {
        // The Online/Offline state written by pingInternet is not read here; only initialization
        // plus a known server time count as online.
        return runtimeInfoManager.isInitialized && timeManager.hasServerTime()
    }

    /**
     * Create the instance that allows calling specified api to create requests to it.
     */
    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service) ?: throw ConfigException("Must call initialize before usage.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun sendPendingRequests() {
        // With nothing queued, no time sync is started either.
        if (pendingRequests.isEmpty() && pendingRequestsRx.isEmpty()) return
        // The queues stay untouched while offline; a successful time fetch calls back into this
        // method to flush them.
        if (!isOnline()) {
            updateTime()
            return
        }
        // Plain calls are drained before Rx requests, each queue in arrival order, under the
        // instance lock.
        synchronized(this) {
            pendingRequests.forEach {
                LogHelper.logDebug(TAG, "Sending pending request: $it")
                enqueueCall(it.call, it.callback)
                pendingRequests.pollFirst()
            }
            pendingRequestsRx.forEach {
                LogHelper.logDebug(TAG, "Sending pending request: $it")
                // The cast recovers the element type lost in RxRequestData<*>; the observable and
                // callback were stored together with one T.
                executeRxRequest(it.observable, it.callback as ResultCallback<Any?>, it.retryCount, it.retryDelayMillis)
                pendingRequestsRx.pollFirst()
            }
        }
    }

    private fun logMessage(msg: String) {
        LogHelper.logDebug(TAG, msg)
    }

    private fun <T> queueRequest(call: Call<T>, callback: Callback<T>) {
        val requestData = RequestData(call, callback)
        pendingRequests.addLast(requestData)
    }

    private fun <T> queueRxRequest(
        observable: Observable<T>,
        callback: ResultCallback<T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        val requestData = RxRequestData(observable, callback, retryCount, retryDelayMillis)
        pendingRequestsRx.addLast(requestData)
    }

    /**
     * Enqueues a call to be executed either immediately or when the service is fully initialized and time is synced.
     */
    fun <T> sendOrQueueRequest(call: Call<T>, callback: Callback<T>) {
        sendRequest(call, callback, true)
    }

    /**
     * Synchronizes the server time and starts the periodic connection check.
     */
    fun startInitialization() {
        // Time sync goes first; if the client is not yet initialized, queued requests keep waiting
        // until onInitialized flushes them.
        updateTime()
        startConnectionCheck()
    }

    private fun pingInternet() {
        try {
            // Any HTTP response, even an error status, counts as Online, because execute() returns
            // non-2xx responses instead of throwing; the URL lookup falls back to
            // PlayApi.CONNECTIVITY_URL.
            apiService.checkConnectivity(PlanktonUtils.getMetaStringOrDefault("io.zentetia.CONNECTIVITY_URL", PlayApi.CONNECTIVITY_URL)).execute()
            runtimeInfoManager.state = ConnectionState.Online
        } catch (e: Exception) {
            LogHelper.logError(TAG, "No Internet!")
            runtimeInfoManager.state = ConnectionState.Offline
        }
    }

    private fun <T> sendRequest(
        call: Call<T>,
        callback: Callback<T>,
        queueWhenOffline: Boolean
    ) {
        // When offline, the new request is appended after the pending ones to keep FIFO order, and
        // the flush that follows starts a time sync.
        if (!isOnline() && queueWhenOffline) {
            queueRequest(call, callback)
            sendPendingRequests()
        } else {
            enqueueCall(call, callback)
        }
    }

    /**
     * Enqueues a call to be executed either immediately or when the service is fully initialized and time is synced.
     */
    fun <T> sendRxRequest(
        observable: Observable<T>,
        callback: ResultCallback<T>,
        queueWhenOffline: Boolean = true,
        retryCount: Int = 1,
        retryDelayMillis: Int = 1000
    ) {
        // With the defaults, a request that is online runs once with no retry; the 1000 ms delay
        // matters only when retryCount is above 1.
        if (!isOnline() && queueWhenOffline) {
            queueRxRequest(observable, callback, retryCount, retryDelayMillis)
            sendPendingRequests()
        } else {

            // Runs immediately even while offline when queueWhenOffline is false.
            executeRxRequest(
                observable, callback, retryCount, retryDelayMillis
            )
        }
    }

    /**
     * Enqueues a call to be executed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> enqueueCall(call: Call<T>, callback: Callback<*>) {
        call.enqueue(callback as Callback<T>)
    }

    /**
     * Executes a call and returns the body or throws an exception if the response is not successful.
     */
    @Throws(IOException::class, CheckedException::class)
    fun <T> executeCall(call: Call<T>): T {
        // Blocks the calling thread until the response arrives.
        val response = call.execute()
        return extractBody(response)
    }

    /**
     * Blocks for the first response of the observable and returns its body or throws an exception if the response is not successful.
     */
    @Throws(IOException::class, CheckedException::class)
    fun <T> executeObservable(observable: Observable<Response<T>>): T {
        // blockingFirst takes only the first emission and throws NoSuchElementException if the
        // observable completes without one.
        val response: Response<T> = observable.blockingFirst()
        return extractBody(response)
    }

    /**
     * Executes an Rx call asynchronously and invokes the appropriate callback method.
     */
    fun <T> executeRxRequest(
        observable: Observable<T>,
        callback: ResultCallback<in T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        // Retries resubscribe through these operators, so every attempt also runs on io and
        // reports on the main thread.
        val modifiedObservable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Only the last error, after retries run out, reaches onFailure.
        retryWithDelay(modifiedObservable, retryCount, retryDelayMillis).subscribe(
            { response -> callback.onSuccess(response) },
            { error -> callback.onFailure(error) }
        )
    }

    private fun <T> retryWithDelay(observable: Observable<T>, maxRetries: Int, delay: Int): Observable<T> {
        // Counts attempts made so far and is shared by every resubscription. Example: with
        // maxRetries 3, errors one and two schedule retries (count 1, then 2) and the third error
        // is passed on. So maxRetries is the total number of attempts, and 1 means no retry.
        var retryCount = 1

        return observable.retryWhen { errors ->
            errors.flatMap { throwable ->
                if (retryCount < maxRetries) {
                    logMessage("HTTP Retry number $retryCount")
                    retryCount++
                    Observable.timer(delay.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    // Emitting the error from the handler ends retryWhen and sends the throwable
                    // downstream.
                    Observable.error(throwable)
                }
            }
        }
    }

    /**
     * Extracts the response body or throws an exception if the response is not successful.
     */
    @Throws(IOException::class, CheckedException::class)
    private fun <T> extractBody(response: Response<T>): T {
        // The body is read before the status check. An unsuccessful response throws
        // CheckedException, and a successful one with a null body fails at !! with
        // NullPointerException.
        val body = response.body()
        if (!response.isSuccessful) throw CheckedException("Response is not successful")
        return body!!
    }

    fun onInitialized() {
        logMessage("Successfully initialized.")
        // Sends the queues only if a server time is also known; otherwise the flush starts the
        // time fetch instead.
        sendPendingRequests()
    }

    fun updateTime() {
        // Repeated flushes while offline therefore issue at most one time request, and none once a
        // time is known.
        if (!isUpdatingTime && !timeManager.hasServerTime()) {
            isUpdatingTime = true
            // queueWhenOffline = false skips the queueing branch. If this request were queued, it
            // would wait behind the same offline check it exists to clear.
            sendRxRequest(
                apiService.getServerTime(),
                object : ResultCallback<Long> {
                    override fun onSuccess(response: Long?) {
                        if (response == null) {
                            logMessage("Update time response body is null.")
                            return
                        }
                        try {
                            // The flag is cleared only after setServerTime returns; the flush that
                            // follows finds isOnline true if the client is initialized.
                            timeManager.setServerTime(response)
                            isUpdatingTime = false
                            logMessage("Update time is successful.")
                            sendPendingRequests()
                        } catch (e: Exception) {
                            logMessage("Update time exception: $e")
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        // Clearing the flag lets the next flush or updateTime call try again; with
                        // the default retryCount of 1 the fetch itself is not retried.
                        isUpdatingTime = false
                        logMessage("Update time failure. throwable:$t")
                    }
                },
                queueWhenOffline = false
            )
        }
    }

    fun startConnectionCheck() {
        // interval emits its first tick only after 15 seconds, so onSubscribe pings once right
        // away.
        Observable.interval(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).subscribe(
                object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        LogHelper.logDebug(
                            TAG,
                            "onSubscribe() called for Internet connection check"
                        )
                        // A one-off executor runs the blocking ping away from the subscribing
                        // thread; shutdown still lets the submitted ping finish.
                        Executors.newSingleThreadExecutor().apply { execute { pingInternet() } }.shutdown()
                    }

                    override fun onNext(t: Any) {
                        LogHelper.logDebug(
                            TAG,
                            "onNext() called for Internet connection check"
                        )
                        // The ping blocks the thread that delivers the tick until the request
                        // returns or fails.
                        pingInternet()
                    }

                    override fun onError(e: Throwable) {
                        LogHelper.logDebug(
                            TAG,
                            "onError() called for Internet connection check with: e = $e"
                        )
                    }

                    override fun onComplete() {
                        LogHelper.logDebug(
                            TAG,
                            "onComplete() called for Internet connection check"
                        )
                    }
                }
            )
    }

    private companion object {
        private const val TAG = "NetworkManager"
    }
}
