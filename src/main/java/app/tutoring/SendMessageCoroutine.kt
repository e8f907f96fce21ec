/*
 * Posts a message with an optional attachment to the messages endpoint on the IO dispatcher. On
 * success it plays a sound, reloads new messages into the list, shows any reply text and switches
 * the notifier to fast mode. A network failure is shown as a message instead, and in both cases
 * the sending flag is cleared afterwards.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ActionRunner
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkCallWrapper
import app.content.NetworkException
import app.json.JsonUtils
import app.launch.NotifierScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends text/audio, then reloads, shows toast, resets loading flag, and re-enables fast notifier polling.
 */
suspend fun SendMessageCoroutine(text: String, attachment: MultipartPart?, conversationId: String?, context: Context, errorState: MutableState<Any?>, messages: SnapshotStateList<Any?>, listState: LazyListState, sendingState: MutableState<Any?>) {
    // The body is trimmed before sending, and an empty upload list is sent when there is no
    // attachment. errorState is cleared only when conversationId is null. The reply toast appears
    // only when the response holds a non-null response string.
    try { val clean = text.trim(); val fields = mapOf("body" to clean); val uploads = if (attachment != null) AppUtils.singletonListOf(attachment) else emptyList(); val response = withContext(Dispatchers.IO, NetworkCallWrapper(ActionRunner("vrm/messages", fields, uploads, 0), null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as JSONObject; if (conversationId == null) errorState.value = ""; SoundPlayer.playPop(); loadNewMessages(messages, listState); JsonUtils.optStringOrNull("response", response)?.let { ErrorMessages.showMessage("Envoyé. Réponse $it.") }; NotifierScheduler.enableFastMode(context) } catch (error: NetworkException) {
        ErrorMessages.showMessage(error.message ?: "Erreur.")
    }
    // Reached after success or a caught NetworkException, so sendingState is reset in both cases.
    sendingState.value = false
}
