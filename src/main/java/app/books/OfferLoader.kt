/*
 * Fetches JSON for a query into a SyncState. Its enabled flag stays raised during the request, and
 * the label holds a network error message or is cleared on success.
 */
package app.books

import app.content.ApiClient
import app.content.NetworkException

internal class OfferLoader(val source: SyncState, val query: String) {
    suspend fun load() {
        val state = source
        val error = state.labelState
        val loading = state.enabledState
        loading.value = true
        try {
            val json = ApiClient.fetchJson(query)
            state.jsonState.value = json
            error.value = null
        } catch (e: NetworkException) {
            error.value = e.message
        } finally {
            loading.value = false
        }
    }
}
