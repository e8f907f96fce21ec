/*
 * Emits lazy-list items from source files, typed as a function on LazyListScope so it can be
 * passed wherever list content is expected; kind 0 gives keyed chips, any other kind a headed list
 * of rows.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.books.ThemeColors
import java.util.ArrayList

/**
 * Contenu d'une liste de sources : kind 0 remplit une rangée (LazyRow) ;
 * sinon une colonne (LazyColumn) avec un en-tête et un message si la liste est vide.
 */
class AttachmentListContent(
    private val items: ArrayList<SourceFile>,
    private val itemCallback: ThemeColors,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // Keys are the file ids, so ids must be unique here, since Compose lazy lists
                // reject duplicate keys.
                scope.items(
                    items = items,
                    key = { it.id },
                ) { file ->
                    SourceFileChip(file = file, model = itemCallback)
                }
            }

            else -> {
                scope.item {
                    SourceListHeader(model = itemCallback)
                }
                // For an empty list the header is followed by the empty message, and the rows call
                // then adds nothing.
                if (items.isEmpty()) {
                    scope.item {
                        EmptySourceList()
                    }
                }
                scope.items(items = items) { file ->
                    SourceFileRow(file = file, model = itemCallback)
                }
            }
        }
    }
}
