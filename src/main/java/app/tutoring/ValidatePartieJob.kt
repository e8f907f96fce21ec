/*
 * Asks the server to validate a stage: the "key" value of body is sent as "stage" to vrm/valider.
 * On success the app plays a sound, shows a confirmation and advances CourseState.partIndex. A
 * NetworkException shows its message instead, or "Erreur." when it has none.
 */
package app.tutoring

import app.books.CourseState
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ValidatePartieJob(
    val body: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val stage = JsonUtils.string("key", body)
            val obj = JsonUtils.objectOf(Pair("stage", stage))
            ApiClient.postJson("vrm/valider", obj)
            SoundPlayer.playSuccess()
            ErrorMessages.showMessage("Partie valid\u00e9e. La suivante est ouverte.")
            val j = CourseState.partIndex
            // The index is reached only after a successful post, so a failed validation never
            // opens the next part.
            j.intValue = j.intValue + 1
        } catch (g: NetworkException) {
            val message = g.message
            ErrorMessages.showMessage(message ?: "Erreur.")
        }
    }
}
