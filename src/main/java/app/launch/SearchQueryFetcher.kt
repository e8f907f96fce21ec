/*
 * When a query is present, loads StepsContent built from it into the state holder and then clears
 * the shared error. A null query does nothing.
 */
package app.launch

import app.books.ErrorMessages
import app.state.StateHolder
import app.state.StepsContent

internal class SearchQueryFetcher(
    private val query: String?,
    private val repository: StateHolder,
) {
    suspend fun fetch() {
        val q = query
        if (q != null) {
            repository.load(StepsContent(q, null, false, 1))
            ErrorMessages.errorState.value = null
        }
    }
}
