/*
 * Builds ACTION_SEND intents and opens them in a system chooser from the current activity.
 * shareLog passes the log file to shareFile as plain text, shareFile wraps a file in a
 * FileProvider content URI, and shareText sends only text; all three end in startChooser.
 */
package app.appcontext

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.storage.PlanktonLogWriter
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.PlanktonUtils
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShareHelper @Inject constructor(
    @ApplicationContext private val application: Context,
) {
    fun shareLog() {
        // An empty path means there is no log file to send, so nothing is shared.
        if (PlanktonLogWriter.getLogTextFile().path.isNotEmpty()) {
            shareFile(PlanktonLogWriter.getLogTextFile().path, "", "text/plain")
        }
    }

    fun startChooser(intent: Intent?) {
        val chooser = Intent.createChooser(intent, "Send to")
        PlanktonUtils.getCurrentActivity().startActivity(chooser)
    }

    @JvmOverloads
    fun shareFile(path: String, text: String, mimeType: String = "image/*") {
        val file = File(path)
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(
            application,
            application.packageName + ".fileprovider",
            file
        )

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = mimeType
        // Without this flag the receiving app cannot open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        startChooser(intent)
    }


    fun shareText(text: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"

        startChooser(intent)
    }
}
