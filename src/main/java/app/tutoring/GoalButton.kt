/*
 * The button of StepCard's goal row (a goal still "en_cours"): its label, and its action, which
 * marks the goal reached (POST tutorat/objectif/statut {goal_id, status}) and then runs the card's
 * callback.
 */
package app.tutoring

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class GoalButtonAction(
    private val scope: CoroutineScope,
    private val goal: JSONObject,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                ApiClient.postJson("tutorat/objectif/statut", JSONObject().put("goal_id", JsonUtils.int(goal, "id", 0)).put("status", "atteint"))
                onDone()
            } catch (e: NetworkException) {
                ErrorMessages.showMessage(e.message ?: "Erreur.")
            }
        }
    }
}

@Composable
fun GoalButtonLabel() = Text("Atteint")
