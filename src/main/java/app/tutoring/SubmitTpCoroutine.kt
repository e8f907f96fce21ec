/*
 * Submits a TP for a page. An optional chosen file becomes one tp_file multipart part, and the
 * note goes with the TP id to the submit-tp action, which runs on the IO dispatcher. On success it
 * plays a sound, confirms and closes the modal. A NetworkException is written into err, and
 * loading is always cleared afterwards.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ActionRunner
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkException
import app.content.Tp
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitTp(
    id: Tp,
    closeModal: () -> Unit,
    f: MutableState<Uri?>,
    ctx: Context,
    note: MutableState<String>,
    err: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    try {
        val uri = f.value
        val parts = if (uri == null) emptyList() else {
            // Kept off the main thread because it reads the chosen uri through ctx.
            val p = withContext(Dispatchers.IO) { AppUtils.getFileInfo(ctx, uri) }
            // The file stream opens lazily inside the lambda. A uri the resolver cannot open sends
            // an empty body rather than failing here.
            listOf(
                MultipartPart(
                    "tp_file",
                    p.first,
                    p.second,
                    { ctx.contentResolver.openInputStream(uri) ?: ByteArrayInputStream(ByteArray(0)) },
                ),
            )
        }
        val action = ActionRunner(
            "submit-tp",
            mapOf("tp_id" to id.id.toString(), "content" to note.value),
            parts,
            0,
        )
        withContext(Dispatchers.IO) { action() }
        SoundPlayer.playSuccess()
        ErrorMessages.showMessage("Travail envoyé : votre tuteur est prévenu.")
        closeModal()
    } catch (e: NetworkException) {
        err.value = e.message
    }
    loading.value = false
}
