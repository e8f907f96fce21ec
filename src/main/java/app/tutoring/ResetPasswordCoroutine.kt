/*
 * Sends the identifier, reset code and new password to password/reset, saves the returned session
 * and settles navigation. A NetworkException is shown as a message instead, with Erreur. as the
 * fallback text.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.jsonOf
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun resetPassword(
    i: MutableState<String>,
    c: MutableState<String>,
    p: MutableState<String>,
    l: MutableState<Boolean>,
) {
    try {
        val d = ApiClient.postJson(
            "password/reset",
            jsonOf(
                "identifier" to i.value.trim(),
                "code" to c.value,
                "password" to p.value,
            ),
        )
        SessionManager.saveSession(d)
        NavigationHolder.settleNavigation()
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    // Reached after success and after a caught NetworkException alike.
    l.value = false
}

/** The block ScopeLauncher's case 1 launches: [resetPassword] over the form's states. */
class ResetPasswordCoroutine(
    private val i: MutableState<String>, private val c: MutableState<String>, private val p: MutableState<String>,
    private val l: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetPassword(i, c, p, l)
}
