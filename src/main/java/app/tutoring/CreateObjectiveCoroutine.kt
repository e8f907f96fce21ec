/*
 * Creates a tutoring objective by posting the tutor, learner, title and due date as JSON, and is
 * meant to run as a suspend block on a coroutine scope. On success it sets savingState to false,
 * clears both input fields and calls onSuccess. A NetworkException is shown as a message instead.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.NetworkException
import app.json.jsonOf
import kotlinx.coroutines.CoroutineScope
import app.books.showMessage

class CreateObjectiveCoroutine(
    private val tutorId: Int,
    private val learnerId: Int,
    private val onSuccess: () -> Unit,
    private val titleState: MutableState<String>,
    private val dueDateState: MutableState<String>,
    private val savingState: MutableState<Boolean>,
    unused: kotlin.coroutines.Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Field values are read here, before the clearing below, so the request carries what
            // the user typed. A blank due date such as " " is sent as null.
            ApiClient.postJson(
                "tutorat/objectifs",
                jsonOf(
                    "tutor_id" to tutorId,
                    "learner_id" to learnerId,
                    "title" to titleState.value,
                    "due_date" to dueDateState.value.ifBlank { null }
                )
            )
            savingState.value = false
            titleState.value = ""
            dueDateState.value = ""
            onSuccess()
        } catch (e: NetworkException) {
            // A null exception message falls back to "Erreur.", and other exception types are not
            // caught here.
            savingState.value = false
            showMessage(e.message ?: "Erreur.")
        }
    }
}
