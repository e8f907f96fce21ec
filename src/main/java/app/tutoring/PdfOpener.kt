/*
 * Fetches a PDF into a cache folder, opens it with a PdfRenderer and publishes the result through
 * Compose state holders. run first clears the error, then does all file and renderer work on the
 * IO dispatcher. Any failure leaves the renderer and page count untouched and sets an error
 * message instead.
 */
package app.tutoring

import android.content.Context
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.BackgroundAction
import app.content.NetworkException
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfOpener(
    private val pdfUrl: String,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val rendererState: MutableState<PdfRenderer?>,
    private val pageCountState: MutableIntState,
) {
    suspend fun run() {
        errorState.value = null
        try {
            // The cached copy is named after the SHA-1 of the source URL
            val md = MessageDigest.getInstance("SHA-1").digest(pdfUrl.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) } + ".pdf"
            val dir = File(context.cacheDir, "pdf").apply { mkdirs() }
            val file = if (pdfUrl.startsWith("content://") || pdfUrl.startsWith("file://")) {
                withContext(Dispatchers.IO) { CopyUriToFileTask(dir, md, context, pdfUrl) }
            } else {
                val f = File(dir, md)
                withContext(Dispatchers.IO) { BackgroundAction(f, 0, pdfUrl)() as File }
            }
            val r = withContext(Dispatchers.IO) { OpenPdfRenderer(file, null).invokeSuspend(Unit) as PdfRenderer }
            // The renderer is published before the page count, so observers of the count can
            // already read pages.
            rendererState.value = r
            pageCountState.intValue = r.pageCount
        } catch (e: NetworkException) {
            errorState.value = e.message
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors other than NetworkException all show this fixed French message in place of
            // their own text.
            errorState.value = "Ce document ne peut pas être affiché."
        }
    }
}
