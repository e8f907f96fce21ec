/*
 * Loads one page of the course catalogue into shared Compose state. One URL string is built from
 * the page, query, category and format. That string serves as both the cache key and the request
 * path. Page 1 first shows cached items, then replaces them with the network result. Later pages
 * append to the cards. The page count and total are set from each response, while categories are
 * filled only once.
 */
package app.tutoring

import app.content.ApiClient
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.content.CourseCard
import app.content.NetworkException
import java.net.URLEncoder
import app.json.JsonUtils.getArray
import app.json.getInt
import app.json.getString
import app.services.CatalogueItemParser

suspend fun catalogueLoader2(
    cardsState: SnapshotStateList<CourseCard>,
    categoriesState: SnapshotStateList<Pair<Int, String>>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    pageState: androidx.compose.runtime.MutableIntState,
    queryState: androidx.compose.runtime.MutableState<String>,
    categoryState: androidx.compose.runtime.MutableState<Int?>,
    formatState: androidx.compose.runtime.MutableState<String>,
    pagesState: androidx.compose.runtime.MutableIntState,
    countState: androidx.compose.runtime.MutableIntState
) {
    loadingState.value = true
    errorState.value = null
    val params = StringBuilder("app/catalogue?page=${pageState.intValue}")
    if (queryState.value.isNotBlank()) {
        // The query is URL-encoded, but the format value is appended as it is.
        params.append("&q=").append(URLEncoder.encode(queryState.value, "UTF-8"))
    }
    categoryState.value?.let { params.append("&categorie=").append(it) }
    if (formatState.value.isNotEmpty()) {
        params.append("&format=").append(formatState.value)
    }
    val key = params.toString()
    // Première page : on affiche ce que contient le cache dès l'ouverture, avant la réponse réseau
    val cached = if (pageState.intValue == 1) ApiClient.loadCachedJson(key) else null
    if (pageState.intValue == 1) {
        // On page 1 the stack is cleared even when the cache is empty, so results from an earlier
        // search don't remain.
        cardsState.clear()
        if (cached != null) {
            val items = getArray("items", cached)
            cardsState.addAll(
                (0 until items.length()).mapNotNull { i ->
                    items.optJSONObject(i)?.let(CatalogueItemParser::parse)
                }
            )
        }
    }
    try {
        val data = ApiClient.fetchJson(key)
        // The cached items are cleared again so the network items replace them instead of being
        // added twice.
        if (pageState.intValue == 1) cardsState.clear()
        val items = getArray("items", data)
        cardsState.addAll(
            (0 until items.length()).mapNotNull { i ->
                items.optJSONObject(i)?.let(CatalogueItemParser::parse)
            }
        )
        pagesState.intValue = getInt(data, "pages", 1)
        countState.intValue = getInt(data, "total", 0)
        // Categories are fetched only while the list is empty, so later pages don't duplicate
        // them.
        if (categoriesState.isEmpty()) {
            val categories = getArray("categories", data)
            categoriesState.addAll(
                (0 until categories.length()).mapNotNull { i ->
                    categories.optJSONObject(i)?.let {
                        getInt(it, "id", 0) to (getString("name", it) ?: "")
                    }
                }
            )
        }
    } catch (e: NetworkException) {
        // The error is shown only when no cards are displayed. Cached or earlier pages stay
        // visible without an error message.
        if (cardsState.isEmpty()) errorState.value = e.message
    }
    loadingState.value = false
}
