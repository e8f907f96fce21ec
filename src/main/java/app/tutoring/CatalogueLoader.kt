/*
 * Loads the first catalogue page, optionally filtered by the trimmed query, and writes the parsed
 * course cards into the shared results state.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.CourseCard
import app.content.catalogueCard
import app.json.asJsonArrayCompat
import kotlinx.coroutines.delay

// Waits a little while the user is typing, then reloads the catalogue; previous results stay on failure.
suspend fun catalogueLoad(query: MutableState<String>, results: MutableState<List<CourseCard>>) {
    // A blank query loads at once; otherwise the 350 ms delay is a cancellation point before any
    // request is sent.
    delay(if (query.value.isBlank()) 0L else 350L)
    val loaded = runCatching {
        val search = if (query.value.isBlank()) "" else "&q=" + ApiClient.urlEncode(query.value.trim())
        val root = ApiClient.fetchJson("app/catalogue?page=1$search")
        val items = asJsonArrayCompat("items", root)
        buildList {
            for (index in 0 until items.length()) {
                items.optJSONObject(index)?.let(::catalogueCard)?.let(::add)
            }
        }
    }
    results.value = loaded.getOrDefault(results.value)
}
