/*
 * Runs as a suspend block on a B2.x_2 scope. It logs the session out, shows the message of any
 * NetworkException, then sets the shared loading flag to false and resets navigation to
 * CertificationTab.
 */
package app.tutoring

import app.books.CertificationTab
import common.Messages
import app.books.NavigationHolder
import app.content.NetworkException
import app.content.SessionManager

/** Logs out, shows a failure message if any, then clears the loading flag and resets navigation. */
class LoadStateCoroutine(
    @JvmField val loading: androidx.compose.runtime.MutableState<Boolean>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            SessionManager.logout()
        } catch (error: NetworkException) {
            Messages.showMessage(error.message ?: "")
        }
        // This line is reached only after a logout that succeeds or fails with a NetworkException.
        // Any other exception from logout skips both resets.
        loading.value = false
        NavigationHolder.resetStack(CertificationTab)
    }
}
