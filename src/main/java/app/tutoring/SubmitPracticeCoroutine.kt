/*
 * Uploads a practice for a tutor and learner pair as a multipart request, with an optional
 * attached file. On success it hides the form, clears title, description and file, calls onDone
 * and confirms. On NetworkException it shows the error instead. sending is set false after either
 * outcome.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.content.ActionRunner
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkCallWrapper
import app.content.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitPractice(
    tutorId: Int,
    learnerId: Int,
    onDone: () -> Unit,
    fileUri: MutableState<Uri?>,
    context: Context,
    description: MutableState<String>,
    kind: MutableState<String>,
    title: MutableState<String>,
    showForm: MutableState<Boolean>,
    sending: MutableState<Boolean>,
) {
    try {
        // With no selected file the part list is empty, so only text fields are sent. The second
        // item from getFileInfo becomes the part's content type.
        val files = fileUri.value?.let {
            AppUtils.getFileInfo(context, it).let { pair ->
                val name = pair.first
                val label = pair.second
                listOf(
                    MultipartPart(
                        fieldName = "file",
                        fileName = name,
                        contentType = label,
                        streamSupplier = UriInputStreamProvider(context, it, 10),
                    ),
                )
            }
        } ?: emptyList()
        // A description starting with "http" is sent as a link instead
        val isHttp = description.value.trim().startsWith("http")
        // Example: description " http abc " sends description "" and url "http abc". Description
        // "notes" sends description "notes" and url "".
        val fields = mapOf(
            "tutor_id" to tutorId.toString(),
            "learner_id" to learnerId.toString(),
            "kind" to kind.value,
            "title" to title.value,
            "description" to (if (isHttp) "" else description.value),
            "url" to (if (isHttp) description.value.trim() else ""),
        )
        val request = ActionRunner("tutorat/pratiques", fields, files, 0)
        // Runs the request on the IO dispatcher. The form resets below happen only when it returns
        // without throwing.
        withContext(Dispatchers.IO, NetworkCallWrapper(request, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
        // Resets happen only after the upload, so a failed send keeps the user's title,
        // description and file for a retry.
        showForm.value = false
        title.value = ""
        description.value = ""
        fileUri.value = null
        onDone()
        ErrorMessages.showMessage("Pratique remise à votre tuteur.")
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    // Reached after success or a caught NetworkException, so the sending indicator always clears
    // in those cases.
    sending.value = false
}
