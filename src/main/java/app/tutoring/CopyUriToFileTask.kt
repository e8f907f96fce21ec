/*
 * Copies the content behind a URI string into dir/fileName, overwriting any existing file, and
 * returns that file; both streams close even when the copy throws.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import java.io.File

suspend fun CopyUriToFileTask(dir: File, fileName: String, context: Context, uri: String): File {
    val outputFile = File(dir, fileName)
    context.contentResolver.openInputStream(Uri.parse(uri))!!.use { input ->
        outputFile.outputStream().use { output ->
            input.copyTo(output)
        }
    }
    return outputFile
}
