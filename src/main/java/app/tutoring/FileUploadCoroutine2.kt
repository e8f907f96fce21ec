/*
 * Uploads one picked file to vrm/fichiers as a multipart form with the current folder, then stores
 * the server's JSON reply in resultState, plays a success sound and shows a confirmation; a
 * NetworkException only shows its message. busyState is cleared afterwards either way.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkException
import app.books.ErrorMessages
import app.books.SoundPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FileUploadCoroutine2(
    private val context: Context,
    private val fileUri: Uri,
    private val folderState: MutableState<String>,
    private val resultState: MutableState<JSONObject?>,
    private val busyState: MutableState<Boolean>
) {
    suspend fun run() {
        try {
            val (name, type) = AppUtils.getFileInfo(context, fileUri)
            val folder = folderState.value
            val fields = mapOf("folder" to folder)
            // The part gets a lambda rather than an open stream, so the content resolver is
            // queried only when that lambda is invoked.
            val files = listOf(MultipartPart("file", name, type) { context.contentResolver.openInputStream(fileUri)!! })
            val payload = withContext(Dispatchers.IO) {
                ApiClient.uploadFile("vrm/fichiers", fields, files)
            }
            resultState.value = payload
            SoundPlayer.playSuccess()
            ErrorMessages.showMessage("Fichier envoyé.")
        } catch (exc: NetworkException) {
            ErrorMessages.showMessage(exc.message ?: "Erreur.")
        } finally {
            busyState.value = false
        }
    }
}
