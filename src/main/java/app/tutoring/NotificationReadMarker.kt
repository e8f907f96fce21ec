/*
 * Tells the server that all notifications are read, clears the session's unread count, and then
 * calls incrementRetry on the given SyncState.
 */
package app.tutoring

import app.books.SyncState
import app.content.ApiClient
import app.content.SessionManager
import app.json.JsonUtils

internal class NotificationReadMarker(
    private val viewModel: SyncState,
) {
    suspend fun run() {
        // A failed request is ignored; the unread badge is cleared regardless
        runCatching {
            ApiClient.postJson("notifications/read", JsonUtils.jsonObjectOf("all" to true))
        }
        SessionManager.unreadCount.intValue = 0
        viewModel.incrementRetry()
    }

}
