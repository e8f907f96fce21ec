/*
 * Saves the project, then uploads the chosen file as a multipart part to "vrm/fichiers", with the
 * current folder as a form field. The network call runs on the IO dispatcher. Success plays a
 * sound, shows a message, calls onSaved and switches the screen; a NetworkException at any step
 * only shows its message.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages as MessageBar
import app.books.SoundPlayer
import app.content.ActionRunner
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkCallWrapper
import app.content.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Enregistre le projet puis envoie le fichier choisi dans le dossier indiqué.
class UploadFileCoroutine(
    val `$payload`: JSONObject,
    val `$onSaved`: () -> Unit,
    val `$folder`: MutableState<String>,
    val `$context`: Context,
    val `$selection`: Uri,
    val `$busy`: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** The form Java launches (DeferredUiAction kind 2), with the ignored continuation last. */
    @Suppress("UNCHECKED_CAST")
    constructor(payload: JSONObject, onSaved: () -> Unit, folder: MutableState<*>, context: Context, selection: Uri, busy: MutableState<*>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?) :
        this(payload, onSaved, folder as MutableState<String>, context, selection, busy as MutableState<Boolean>)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Runs first, so a failure while saving the project skips the upload entirely.
            CoachScreens.syncProject(`$payload`)
            val mapOf = mapOf(Pair("folder", `$folder`.value))
            // Yields the file name and the media type used for the part.
            val fileInfo = AppUtils.getFileInfo(`$context`, `$selection`)
            val fileName = fileInfo.first
            val mediaType = fileInfo.second
            // A single part named "file"; UriInputStreamProvider reads its content from the
            // selected Uri.
            val array = AppUtils.singletonListOf(
                MultipartPart(
                    "file",
                    fileName,
                    mediaType,
                    UriInputStreamProvider(`$context`, `$selection`, 2),
                )
            )
            val action = ActionRunner("vrm/fichiers", mapOf, array, 0)
            // NetworkCallWrapper is the block run under Dispatchers.IO, so the upload does not
            // block the calling thread.
            withContext(Dispatchers.IO, NetworkCallWrapper(action, null) as suspend CoroutineScope.() -> Any?)
            SoundPlayer.playSuccess()
            MessageBar.showMessage("Fichier rang\u00e9.")
            `$onSaved`.invoke()
            // Switched last, after the feedback and the onSaved callback.
            AppState.screen.value = "fichiers"
        } catch (g: NetworkException) {
            MessageBar.showMessage(g.message ?: "Erreur.")
        } finally {
            `$busy`.value = false
        }
    }

}
