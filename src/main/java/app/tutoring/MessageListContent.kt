/*
 * Builds the lazy list body: when the item list is empty it first adds one placeholder item
 * showing the empty text, then emits one row per item.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.books.ScreenContentLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * Remplit la LazyColumn : un contenu vide lorsqu'il n'y a aucun élément, puis une ligne par élément.
 */
class MessageListContent(private val items: ArrayList<Any?>, private val extraItems: ArrayList<Any?>, private val emptyText: String?, private val itemKey: String, private val itemFactory: (String) -> Unit, private val listState: MutableState<Boolean>, private val itemSpacing: Color) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (items.isEmpty()) scope.item { ScreenContentLambda(extraItems, 4, emptyText)(this, currentComposer, 0) }
        // With an empty list this emits zero rows, so only the placeholder shows.
        scope.items(items.size) { index -> ChapterListItem(items as ArrayList<Pair<String, String?>>, itemKey, itemFactory, listState, itemSpacing)(this, index) }
    }
}
