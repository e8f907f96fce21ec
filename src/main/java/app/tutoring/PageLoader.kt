/*
 * Loads one page of books for the current query into a shared list, with the loading and error
 * flags set around the request. Page 1 replaces the list: first with any cached JSON stored under
 * the same key, then with the network result. Later pages append to it. The response's "pages"
 * value is written to total.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.content.ApiClient as Api
import app.content.BookCard as Book
import app.content.NetworkException
import app.compose.util.ComposeUtils.Companion.parseBook
import app.util.JsonUtils
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

internal class PageLoader(
    private val items: SnapshotStateList<Book>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val page: MutableIntState,
    private val query: MutableState<String>,
    private val total: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        loading.value = true
        error.value = null
        val usePage = page.intValue
        // A blank query adds nothing. Otherwise the query is URL-encoded, so page 2 with "la mer"
        // gives the key "app/ouvrages?page=2&q=la+mer".
        val queryPart = if (query.value.isBlank()) "" else "&q=${URLEncoder.encode(query.value, "UTF-8")}"
        val key = "app/ouvrages?page=$usePage$queryPart"
        // On the first page, show the cached copy while the request runs
        if (page.intValue == 1) {
            items.clear()
            Api.loadCachedJson(key)?.let { cached ->
                val arr = JsonUtils.getArray("items", cached)
                items.addAll((0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let { parseBook(it) }
                })
            }
        }
        try {
            val j = Api.fetchJson(key)
            // Cleared again so the fresh items replace the cached ones instead of being added
            // after them.
            if (usePage == 1) items.clear()
            val arr = JsonUtils.getArray("items", j)
            items.addAll((0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { parseBook(it) }
            })
            total.intValue = JsonUtils.getInt(j, "pages", 1)
        } catch (e: NetworkException) {
            // The error is shown only when nothing, not even cached items, is on screen. On
            // failure, total keeps its previous value.
            if (items.isEmpty()) error.value = e.message
        }
        loading.value = false
    }
}
