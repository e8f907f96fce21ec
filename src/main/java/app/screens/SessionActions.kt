/*
 * What AppUtils.SessionRefresher runs once: the session read again (the account and the app's
 * settings, GET app/me) through RefreshCoroutine.
 */
package app.screens

import app.tutoring.RefreshCoroutine

object SessionActions {
    suspend fun refresh() = RefreshCoroutine().run()
}
