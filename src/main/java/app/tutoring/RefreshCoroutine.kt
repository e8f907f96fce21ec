/*
 * Wraps Refresher.refresh() in a class so it runs as a suspend call.
 */
package app.tutoring

class RefreshCoroutine {
    suspend fun run() {
        Refresher.refresh()
    }
}

/** The session's refresh: the account and the app's settings again (GET app/me, SessionManager.syncConfig). */
object Refresher {
    suspend fun refresh() = app.content.SessionManager.syncConfig()
}
