/*
 * Posts a status update marking the goal reached and then runs onSuccess. A network failure shows
 * its message instead, and onSuccess is skipped.
 */
package app.tutoring

import app.books.ErrorMessages
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import org.json.JSONObject

/**
 * Tells the backend that the student reached this goal ("atteint"), then calls onSuccess.
 */
suspend fun GoalReachedCoroutine(goal: JSONObject, onSuccess: () -> Unit) {
    try {
        // 0 is passed as the fallback when the goal has no id.
        ApiClient.postJson("tutorat/objectif/statut", JsonUtils.jsonObjectOf("goal_id" to JsonUtils.optInt(goal, "id", 0), "status" to "atteint")); onSuccess()
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
}
