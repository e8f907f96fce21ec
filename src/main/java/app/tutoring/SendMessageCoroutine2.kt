/*
 * Posts one chat message for a ChatRoute and writes the outcome into Compose state shared with the
 * input row that launched it, so the UI reacts without a return value.
 */
package app.tutoring

import app.content.ApiClient
import app.content.NetworkException
import app.books.ChatRoute
import app.books.ErrorMessages
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.json.JsonUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SendMessageCoroutine2(
    private val draft: ChatRoute,
    private val content: String,
    private val contentState: MutableState<String>,
    private val pendingCount: MutableIntState,
    private val sendingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /** ScopeLauncher's case 2 launches it as a block (its trailing continuation is unused). */
    constructor(draft: ChatRoute, content: String, contentState: MutableState<String>, pendingCount: MutableIntState, sendingState: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(draft, content, contentState, pendingCount, sendingState)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val payload = JsonUtils.jsonOf(
                "receiver_id" to draft.contactId,
                "course_id" to draft.courseId,
                "content" to content,
                "chapter_id" to draft.chapterId
            )
            ApiClient.postJson("messages/send", payload)
            // Cleared only after the post returns, so a failed send keeps the typed text for
            // another try.
            contentState.value = ""
            pendingCount.intValue += 1
        } catch (exc: NetworkException) {
            ErrorMessages.showMessage(exc.message ?: "Envoi impossible.")
        }
        // Runs after success or a NetworkException, re-enabling the send and attach buttons.
        sendingState.value = false
    }
}
