package app.tutoring

/** The session's refresh (RefreshCoroutine): the account and the app's settings again (GET app/me, SessionManager.syncConfig). */
object Refresher {
    suspend fun refresh() = app.content.SessionManager.syncConfig()
}
