/*
 * Sends a tutoring proof to the server and then updates the screen that asked for it. The call
 * first runs syncProject, then builds the upload from the text fields and at most one audio
 * attachment, and sends it on the IO dispatcher. On success it plays a sound, shows the tutor's
 * reply and deadline, deletes the local recording, calls onSubmitted and bumps the shared counter.
 * A NetworkException is only shown as a message.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import app.books.SoundPlayer
import app.content.ApiClient
import app.content.MultipartPart
import app.content.NetworkException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.books.showMessage
import app.content.AppUtils.Companion.getFileInfo
import app.json.getString
import app.tutoring.CoachScreens.syncProject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Envoie la preuve au serveur, avec l'enregistrement audio éventuel en fichier joint, après
 * avoir d'abord lancé la synchronisation.
 */
private suspend fun submitProofJob2(
    submitJson: JSONObject,
    stepJson: JSONObject,
    todoText: String,
    labelJson: JSONObject,
    onSubmitted: () -> Unit,
    fileState: androidx.compose.runtime.MutableState<File?>,
    uriState: androidx.compose.runtime.MutableState<Uri?>,
    context: Context,
    bodyState: androidx.compose.runtime.MutableState<String>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>
) {
    try {
        syncProject(submitJson)
        // A recorded file takes priority over a picked uri. With neither, the list is empty and
        // the upload carries only the fields. Each part opens its stream through a lambda, so the
        // file is read during the upload.
        val audioParts: List<MultipartPart> = fileState.value?.let {
            listOf(MultipartPart("file", it.name, "audio/mp4") { it.inputStream() })
        } ?: uriState.value?.let { uri ->
            val (name, mime) = getFileInfo(context, uri)
            listOf(MultipartPart("file", name, mime) { context.contentResolver.openInputStream(uri)!! })
        } ?: emptyList()
        // A missing step key or label becomes an empty string, and the body is trimmed before it
        // is sent.
        val fields =
            mapOf(
                "step" to getString("key", stepJson).orEmpty(),
                "todo" to todoText,
                "label" to getString("t", labelJson).orEmpty(),
                "body" to bodyState.value.trim()
            )
        val data =
            withContext(Dispatchers.IO) {
                ApiClient.uploadFile(
                    "vrm/preuve",
                    fields,
                    audioParts
                )
            }
        SoundPlayer.playSuccess()
        showMessage("Preuve envoyée. Réponse de votre encadreur ${getString("response", data)} (avant le ${getString("due_label", data)}).")
        // The recording is deleted only on the success path, so after a network error it can still
        // be sent again.
        fileState.value?.delete()
        onSubmitted()
        AppState.counter.intValue += 1
    } catch (e: NetworkException) {
        showMessage(e.message ?: "Erreur.")
    }
    // This line runs after a success or a NetworkException. Any other exception leaves
    // loadingState unchanged.
    loadingState.value = false
}

/** The proof sheet's job (launched from Java by SubmitFormAction): [submitProofJob2] with its captured state. */
class SubmitProofJob2(
    private val submitJson: JSONObject, private val stepJson: JSONObject, private val todoText: String,
    private val labelJson: JSONObject, private val onSubmitted: () -> Unit,
    private val fileState: androidx.compose.runtime.MutableState<File?>, private val uriState: androidx.compose.runtime.MutableState<Uri?>,
    private val context: Context, private val bodyState: androidx.compose.runtime.MutableState<String>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        submitProofJob2(submitJson, stepJson, todoText, labelJson, onSubmitted, fileState, uriState, context, bodyState, loadingState)
}
