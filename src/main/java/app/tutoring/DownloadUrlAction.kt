/*
 * Downloads a given URL through downloadFile, naming the file after the attachment or
 * "piece-jointe" when it has no name.
 */
package app.tutoring

import android.content.Context
import app.content.Message
import app.content.AppUtils.Companion.downloadFile

class DownloadUrlAction(
    private val context: Context,
    private val attachment: Message
) : (String) -> Unit {
    override fun invoke(url: String) {
        downloadFile(context, url, attachment.fileName ?: "piece-jointe")
    }
}
