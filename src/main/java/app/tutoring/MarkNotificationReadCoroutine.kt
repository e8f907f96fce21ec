/*
 * Posts the read mark for the notice id and ignores any failure of that call.
 */
package app.tutoring

import app.content.ApiClient
import app.content.Notice
import app.content.SessionManager
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope

// Marque la notification comme lue ; le compteur baisse même si l'appel échoue.
class MarkNotificationReadCoroutine(
    val `$item`: Notice,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            ApiClient.postJson("notifications/read", JsonUtils.jsonOf(Pair("id", `$item`.id)))
        }
        // The decrement runs whatever the post did and stops at zero: 2 becomes 1, while 0 stays
        // 0.
        val unreadCount = SessionManager.unreadCount
        if (unreadCount.intValue > 0) {
            unreadCount.intValue = unreadCount.intValue - 1
        }
    }

}
