/*
 * Names the hand-in and shared-file sheets (WizardContent) use for the app's own classes.
 */
package app.data

import app.content.SessionManager
import app.content.Tp
import app.content.User

/** The TP being handed in. */
typealias Assignment = Tp

object SessionStore {
    fun currentUser(): User? = SessionManager.currentUser
}
