/*
 * DetailListContent adds exactly one item rendering DetailListItem with its stored arguments. It
 * waits here, apart from WebViewBuilder (whose file it shared), until DetailController and
 * DetailListItem exist.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import org.json.JSONObject

// Content of a LazyColumn holding a single item.
class DetailListContent(
    private val entry: JSONObject,
    private val controller: DetailController,
    private val details: JSONObject,
    private val extra: JSONObject,
    private val position: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Always adds exactly one item, whatever entry or details hold.
        scope.item { DetailListItem(entry, controller, details, extra, position) }
    }
}
