/*
 * Writes timestamped log lines to a text file in the app's external storage. Until start runs,
 * appendText keeps lines in an in-memory buffer. start creates the dated file, opens an
 * asynchronous channel and pushes the buffered text through writeLine. After that, lines go
 * straight to the file at a running byte offset. resetLog turns further appends into no-ops and
 * closes the channel.
 */
package app.storage

import android.os.Build
import app.storage.LogHelper.logDebug
import io.zentetia.plankton.PlanktonUtils
import io.zentetia.plankton.internal.PlanktonApplication
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.AsynchronousFileChannel
import java.nio.file.Path
import java.nio.file.StandardOpenOption

object PlanktonLogWriter {
    private const val TAG = "PlanktonLogWriter"

    private var started = false
    private var loggingEnabled = true
    private var buffer: StringBuilder? = StringBuilder()
    private var logTextFile: File = File("")
    private var fileChannel: AsynchronousFileChannel? = null
    private var position: Long = 0L

    fun isStarted(): Boolean = started
    fun setStarted(value: Boolean) {
        started = value
    }

    fun getLogTextFile(): File = logTextFile
    fun setLogTextFile(value: File) {
        logTextFile = value
    }

    /**
     * Nothing in this object sets loggingEnabled back to true, so after a reset nothing more is
     * written.
     */
    fun resetLog() {
        loggingEnabled = false
        // Dropping the buffer releases any lines still held in memory, and an open file is closed.
        buffer = null
        fileChannel?.close()
    }

    fun start() {
        // A second call returns early, so the file is created and the buffer flushed only once.
        if (started) {
            LogHelper.logDebug(TAG, "LogWriter already started")
            return
        }

        LogHelper.logDebug(TAG, "Storage writable")
        logTextFile = createLogFile()
        openAndFlush()
        started = true
    }

    fun writeLine(text: String) {
        appendText("$text\n")
    }

    private fun openAndFlush() {
        val path = logTextFile.toPath()
        fileChannel = openChannel(path)
        this.writeLine(buffer.toString().trim())
    }

    private fun openChannel(path: Path): AsynchronousFileChannel {
        // AsynchronousFileChannel and File.toPath need API 26 (O), so on older devices start
        // throws instead of opening a file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw Exception ("You are too old for being a tester my dude!")
        }

        val channel = AsynchronousFileChannel.open(
            path,
            StandardOpenOption.CREATE, StandardOpenOption.WRITE
        )
        return channel
    }

    /**
     * Synchronized so each line claims its byte range and advances position before another caller
     * runs. The write futures are not awaited; the claimed offset fixes where each line lands, so
     * lines never overlap.
     */
    @Synchronized
    private fun appendText(text: String) {
        if (!loggingEnabled)
            return

        val date = PlanktonUtils.formatCurrentDate("yyyy-MM-dd_HH-mm-ss")
        val prefix = "$date "
        // The prefix is also inserted after each embedded newline, but not after the trailing one.
        // Example: "a\nb\n" becomes "DATE a\nDATE b\n".
        val writeStr = StringBuilder(prefix)
            .append(text.removeSuffix("\n").replace("\n", "\n$prefix"))
            .append("\n")
            .toString()

        try {
            // Until the file channel is opened, lines are kept in memory
            if (fileChannel == null) {
                buffer?.append(writeStr)
                return
            }

            val bytes = writeStr.toByteArray()
            fileChannel!!.write(
                ByteBuffer.wrap(bytes),
                position
            )
            // position counts bytes, not characters. Writing "ab\n" adds the 20-byte date prefix
            // plus 3 bytes, so it advances position by 23.
            position += bytes.size
        } catch (ex: Exception) {
            LogHelper.logError(TAG, "Failed to append to buffer", ex)
        }
    }


    private fun buildFileName(gameTitle: String): String {
        return "log_${gameTitle}_${PlanktonUtils.formatCurrentDate("yyyy-MM-dd_HH-mm")}.txt"
    }

    /**
     * For an app labelled "My Game" on a normal install, the log goes to <external
     * files>/ExampleStudio/My_Game/<yyyy-MM-dd>/log_My_Game_<yyyy-MM-dd_HH-mm>.txt. Instant apps
     * use the internal filesDir directly instead of the dated folders.
     */
    fun createLogFile(): File {
        val context = PlanktonApplication.getApplication()
        val appName = context.applicationInfo.loadLabel(context.packageManager)
            .toString().trim().replace(" ", "_")
        val rootPath = "${PlanktonApplication.getApplication().getExternalFilesDir(null)}/ExampleStudio"

        val logDir: File = if (PlanktonUtils.isInstantApp()) {
            PlanktonApplication.getApplication().filesDir
        } else {
            val dirPath = listOf(
                rootPath,
                appName,
                PlanktonUtils.formatCurrentDate("yyyy-MM-dd"),
            ).joinToString(File.separator)
            File(dirPath)
        }

        // mkdirs also creates missing parent folders. Its result is only logged, not acted on.
        if (!logDir.exists()) {
            val success = logDir.mkdirs()
            logDebug(TAG, "Created logDir $success")
        }

        logDebug(TAG, "Log directory: $logDir")
        val logFileName = buildFileName(appName)
        return File(logDir, logFileName)
    }
}
