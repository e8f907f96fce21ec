/*
 * Sends one tutoring message and then reloads the conversation. The request parameters are built
 * from the given map, and at most one file part is attached. The network call runs on the IO
 * dispatcher. On success, the chapter selection and sending state are cleared before the list
 * reloads; on a network error, only the sending state is cleared.
 */
package app.tutoring

import app.content.BackStack
import app.content.ActionRunner
import app.content.MultipartPart
import app.content.NetworkException
import app.ui.ChatEvents
import app.books.ErrorMessages as ErrorCallback
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendMessage(
    placeholderKey: Map<String, String>,
    replyToId: MultipartPart?,
    counter: String,
    includeBroadcast: MutableState<Int?>,
    selectedChapterId: MutableState<Any?>,
    sending: MutableState<String?>,
    listState: BackStack,
    pageSize: MutableIntState,
    dataState: MutableState<Any?>,
    editState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    loadingState: MutableState<Any?>,
) {
    try {
        // The map is copied, so adding keys never changes the caller's map.
        val params = placeholderKey.toMutableMap()
        params["k"] = counter
        val selectedChapter = includeBroadcast.value
        // The chapter_id parameter is only added when a chapter is selected; when the value is
        // null, the message goes without it.
        if (selectedChapter != null) {
            params["chapter_id"] = selectedChapter.toString()
        }
        // A null part means the request carries no files.
        val files = if (replyToId != null) listOf(replyToId) else emptyList()
        val call = ActionRunner("tutorat/envoyer", params, files, 0)
        withContext(Dispatchers.IO) {
            call.invoke()
        }
        ChatEvents.messageSent()
        // These states are reset only after the call returns without throwing, so a failed send
        // keeps the chosen chapter for a retry.
        selectedChapterId.value = null
        includeBroadcast.value = null
        sending.value = null
        loadMessages(counter, listState, pageSize, dataState, editState, errorState, loadingState)
    } catch (error: NetworkException) {
        // When the exception has no message, a fixed French fallback text is shown instead.
        val msg = error.message
        ErrorCallback.showMessage(msg ?: "Message non envoyé.")
        sending.value = null
    }
}
