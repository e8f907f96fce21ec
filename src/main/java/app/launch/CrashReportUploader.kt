/*
 * Reads a saved crash file and posts its text as the "report" field of a JSON body. The file is
 * deleted only when the post does not throw. If the upload fails, the file stays in place.
 */
package app.launch

import app.content.ApiClient
import app.util.JsonUtils
import java.io.File

internal class CrashReportUploader(private val crashFile: File) {
    suspend fun upload() {
        // A file that is missing or unreadable ends the call without an upload.
        val text = runCatching { crashFile.readText() }.getOrNull() ?: return
        val result = runCatching {
            val body = JsonUtils.jsonObjectOf("report" to text)
            ApiClient.postJson("app/plantage", body)
        }
        if (result.isSuccess) {
            crashFile.delete()
        }
    }
}
