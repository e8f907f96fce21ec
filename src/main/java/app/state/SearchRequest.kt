/*
 * A search request and the holder of its results, as launch.SearchQueryFetcher uses them: the
 * fetcher loads the request built from a query into the holder (GET recherche).
 */
package app.state

import androidx.compose.runtime.mutableStateOf
import app.content.ApiClient
import org.json.JSONObject

/** One search request: the query, the category it is limited to (null: every kind), whether the cache may answer, the page. */
data class StepsContent(val query: String, val category: String?, val cached: Boolean, val page: Int)

/** Holds the results (tutors, courses, books) of the last search request it loaded. */
class StateHolder {
    val results = mutableStateOf<JSONObject?>(null)

    suspend fun load(request: StepsContent) {
        var path = "recherche?q=" + ApiClient.urlEncode(request.query.trim()) + "&page=" + request.page
        if (request.category != null) path += "&type=" + ApiClient.urlEncode(request.category)
        results.value = ApiClient.requestJson(path, request.cached)
    }
}
