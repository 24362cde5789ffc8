/*
 * Keeps the gap between a server-supplied time and the device clock, so callers can get dates
 * aligned with the server.
 */
package app.di.network

import app.storage.LogHelper.logDebug
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeManager @Inject constructor() {
    private var serverTime: Long = 0
    // Difference between server time and local device time
    private var timeOffset: Long = 0

    fun getCurrentDate(): Date = Date(Date().time + timeOffset)

    fun setServerTime(time: Long) {
        logDebug(TAG, "Setting server time: $time")

        serverTime = time
        // If the server sends 1000 while the device reads 900, the offset is 100.
        timeOffset = serverTime - Date().time
    }

    fun hasServerTime() = serverTime > 0

    companion object {
        const val TAG = "TimeManager"
    }
}
