/*
 * Posts a tutoring message with an optional file attachment as a multipart request, then reloads
 * the conversation via fetchMessages. The input text is trimmed before sending. isSending is set
 * back to false after either success or a NetworkException.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.books.showMessage
import app.content.AppUtils
import app.content.MultipartPart
import app.content.ActionRunner
import app.content.NetworkException
import app.content.BackStack
import androidx.compose.foundation.lazy.LazyListState as UserSession
import app.screens.ComposeScreens.fetchMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendMessageWithAttachment(
    file: Uri?,
    bookId: Int,
    userId: Int,
    context: Context,
    messageInput: MutableState<String>,
    navigationController: BackStack,
    mainActivity: UserSession,
    isSending: MutableState<Boolean>
) {
    try {
        val fileList = if (file != null) {
            val (name, mimeType) = AppUtils.getFileInfo(context, file)
            // The stream is supplied as a lambda, so no stream is opened while the part list is
            // built.
            AppUtils.singletonListOf(
                MultipartPart(
                    "file",
                    name,
                    mimeType
                ) { context.contentResolver.openInputStream(file)!! })
        } else {
            emptyList()
        }

        val body = mapOf(
            "tutor_id" to bookId.toString(),
            "learner_id" to userId.toString(),
            "content" to messageInput.value.trim()
        )

        val request = ActionRunner("tutorat/messages", body, fileList, 0)
        // Runs the blocking request on the IO dispatcher rather than the caller's thread.
        withContext(Dispatchers.IO) { request() }

        // The input is cleared only after a successful send, so a failed send keeps the user's
        // text.
        messageInput.value = ""

        fetchMessages(navigationController, bookId, userId, mainActivity)
    } catch (e: NetworkException) {
        showMessage(e.message ?: "Erreur.")
    }
    isSending.value = false
}
