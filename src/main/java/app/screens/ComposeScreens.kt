/*
 * The screens' helpers that Java lambdas call as ComposeScreens statics: the course chat's
 * conversation refresh (pollingLoop re-runs it every 5 s) and the titled empty block of a space
 * whose texts are string resources (RowComposeWrapper restarts it).
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import app.books.EmptyState
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import org.json.JSONObject

object ComposeScreens {
    /**
     * GET messages/fil for course [courseId] with [contactId]; when the conversation changed, [store] takes
     * it and [listState] goes to its last message. A failed request keeps what shows.
     */
    @JvmStatic
    suspend fun fetchMessages(store: SnapshotStateList<JSONObject>, courseId: Int, contactId: Int, listState: LazyListState) {
        val reply = try {
            ApiClient.fetchJson("messages/fil?course_id=$courseId&contact_id=$contactId", false)
        } catch (e: NetworkException) {
            return
        }
        val messages = JsonUtils.array("messages", reply).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
        if (messages.map { it.toString() } == store.map { it.toString() }) return
        store.clear()
        store.addAll(messages)
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }

    /** A space with nothing to show yet: the [label] title over its [description] (string resources). */
    @JvmStatic
    @Composable
    fun showSpace(label: Int, description: Int) = EmptyState(stringResource(label), stringResource(description))
}
