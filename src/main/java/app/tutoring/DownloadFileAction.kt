/*
 * Downloads the file described by an attachment JSON object, using the name "fichier" when none is
 * given.
 */
package app.tutoring

import android.content.Context
import app.content.AppUtils.Companion.downloadFile
import app.json.stringOrNull
import org.json.JSONObject

class DownloadFileAction(
    private val context: Context,
    private val attachmentJson: JSONObject
) : () -> Unit {
    override fun invoke() {
        // If stringOrNull yields null for "url", the !! throws here.
        val url = stringOrNull("url", attachmentJson)!!
        val name = stringOrNull("name", attachmentJson)
        downloadFile(context, url, name ?: "fichier")
    }
}
