/*
 * Uploads one file picked by URI as a multipart message with an empty body. On success it confirms
 * to the user and switches the app to the exchanges screen; a network error becomes an on-screen
 * message instead. After a success or a handled error, the caller's sending flag is set back to
 * false.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ActionRunner
import app.content.MultipartPart
import app.content.NetworkCallWrapper
import app.content.NetworkException
import app.content.AppUtils.Companion.getFileInfo
import app.launch.NotifierScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import androidx.compose.runtime.MutableState

suspend fun sendMessage(
    json: JSONObject,
    onSent: () -> Unit,
    context: Context,
    uri: Uri,
    sending: MutableState<Boolean>,
) {
    try {
        // This check runs first, so a NetworkException thrown here skips the file lookup and the
        // upload and goes straight to the catch below.
        CoachScreens.syncProject(json)
        val map = mapOf("body" to "")
        val info = getFileInfo(context, uri)
        val fileName = info.first
        val contentType = info.second
        val list = listOf(
            MultipartPart(
                fieldName = "file",
                fileName = fileName,
                contentType = contentType,
                streamSupplier = UriInputStreamProvider(context, uri, 2),
            ),
        )
        val actionRunner = ActionRunner("vrm/messages", map, list, 0)
        // The upload runs on the IO dispatcher.
        withContext(Dispatchers.IO, NetworkCallWrapper(actionRunner, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        // These steps run only after the upload returns without throwing, in this order: sound,
        // message, callback, faster notifier mode, then screen change.
        SoundPlayer.playSuccess()
        ErrorMessages.showMessage("Envoyé à votre encadreur.")
        onSent()
        NotifierScheduler.enableFastMode(context)
        AppState.screen.value = "echanges"
    } catch (e: NetworkException) {
        val message = e.message
        ErrorMessages.showMessage(message ?: "Erreur.")
    }
    sending.value = false
}

/** The coroutine block MediaActionLauncher (variant 2) launches: one sendMessage call. */
internal class SendMessageAction(
    private val json: JSONObject, private val onSent: () -> Unit, private val context: Context, private val uri: Uri,
    private val sending: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = sendMessage(json, onSent, context, uri, sending)
}
