/*
 * After the plan is chosen (app.content.ActionRunner kind 14): the project, with its plan, goes to
 * the server (POST vrm/projet), as the project form does (CoachScreens.safeCall).
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.NetworkException
import kotlinx.coroutines.CoroutineScope

class LoadProjectJob(private val plan: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val project = LocalStore.getProject() ?: return
        if (plan.value == null) return
        try {
            ApiClient.postJson("vrm/projet", project)
        } catch (e: NetworkException) {
            ErrorMessages.showMessage(e.message ?: "Erreur.")
        }
    }
}
