/*
 * Posts the trimmed identifier and the password to login, saves the returned session and settles
 * navigation. A NetworkException becomes an on-screen message, falling back to Erreur. when it has
 * no text.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.jsonOf

suspend fun login(
    i: MutableState<String>,
    p: MutableState<String>,
    l: MutableState<Boolean>,
) {
    try {
        val d = ApiClient.postJson(
            "login",
            jsonOf(
                "identifier" to i.value.trim(),
                "password" to p.value,
            ),
        )
        SessionManager.saveSession(d)
        NavigationHolder.settleNavigation()
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    // Cleared on success and on a caught NetworkException alike.
    l.value = false
}
