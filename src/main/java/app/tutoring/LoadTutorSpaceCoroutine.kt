/*
 * Fetches the tutor-space JSON into state. On a network failure the error is shown only when
 * nothing was loaded before, so earlier data stays visible.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.NetworkException
import org.json.JSONObject

suspend fun loadTutorSpace(space: MutableState<JSONObject?>, error: MutableState<String?>) {
    try {
        space.value = ApiClient.fetchJson("app/espace-tuteur") as JSONObject
        // A successful load always clears any earlier error.
        error.value = null
    } catch (e: NetworkException) {
        // Only surface the error when nothing has been loaded yet
        space.value ?: run {
            error.value = e.message
        }
    }
}
