/*
 * Posts a subscription for the card's course id and, only if that call returns without a
 * NetworkException, navigates to LearnRoute for the target.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.LearnRoute
import app.books.ErrorMessages as MessageBar
import app.books.NavigationHolder
import app.content.ApiClient
import app.content.CourseCard
import app.content.NetworkException
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope

// Inscrit l'utilisateur au cours, puis ouvre la page demandée.
class SubscribeCoroutine(
    val `$courseId`: CourseCard,
    val `$target`: String,
    val `$busy`: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ApiClient.postJson("souscrire", JsonUtils.jsonOf(Pair("course_id", `$courseId`.id)))
            NavigationHolder.pushScreen(LearnRoute(`$target`))
        } catch (g: NetworkException) {
            // The error text falls back to "Erreur." when the exception has no message.
            MessageBar.showMessage(g.message ?: "Erreur.")
        }
        // The busy flag is cleared after either success or a NetworkException, so the caller can
        // re-enable its control.
        `$busy`.value = false
    }

}
