/*
 * Asks the server to send a reset code to the trimmed identifier and shows the server's message or
 * a fallback. Only on success does step advance to 2, while loading is cleared after either
 * outcome.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.showMessage
import app.content.ApiClient
import app.content.NetworkException
import app.util.JsonUtils

suspend fun requestPasswordReset(email: MutableState<String>, step: MutableIntState, loading: MutableState<Boolean>) {
    try {
        val result = ApiClient.postJson(
            "password/forgot",
            JsonUtils.bodyOf(
                "identifier" to email.value.trim()
            )
        )
        showMessage(JsonUtils.getStringField("message", result) ?: "Code envoyé.")
        step.intValue = 2
    } catch (e: NetworkException) {
        showMessage(e.message ?: "Erreur.")
    }
    setLoading(loading, false)
}
