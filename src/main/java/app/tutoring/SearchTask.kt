/*
 * Searches the recherche endpoint with the trimmed query text after a 350 ms pause, stores the
 * JSONObject in result (null on any failure), and sets loading around the request.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import org.json.JSONObject

class SearchTask(
    private val query: MutableState<String>,
    private val result: MutableState<JSONObject?>,
    private val loading: MutableState<Boolean>
) {
    suspend fun invokeSuspend() {
        // With fewer than two characters after trimming, result is cleared and no request is made.
        if (query.value.trim().length < 2) {
            result.value = null
            return
        }
        delay(350L)
        loading.value = true
        val requestResult = runCatching {
            val endpoint = "recherche?q=" + ApiClient.urlEncode(query.value.trim())
            ApiClient.requestJson(endpoint, false) as JSONObject
        }
        // A search cancelled by a newer query leaves the results it found to that newer search.
        if (requestResult.exceptionOrNull() !is CancellationException) result.value = requestResult.getOrNull()
        loading.value = false
    }
}
