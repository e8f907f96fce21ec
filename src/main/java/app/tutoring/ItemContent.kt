/*
 * Renders one entry of an untyped list at a given index, picking the card kind by key. Key 0 shows
 * the entry as a BookCard through showActionButton with a DocumentOpenAction, and any other key
 * shows it as a CourseCard in a DisciplineItem with a SendEventAction.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.books.DisciplineItem
import app.content.BookCard
import app.content.CourseCard
import app.screens.showActionButton

class ItemContent(
    private val key: Int,
    private val book: List<*>,
) {

    @Composable
    operator fun invoke(lazyItems: LazyItemScope, index: Int) {
        when (key) {
            0 -> {
                // The index must be within the list, and the entry must be of the type that key
                // selects, or the cast throws.
                val item = book[index] as BookCard
                showActionButton(
                    book = item,
                    onClick = remember(item) {
                        DocumentOpenAction(
                            book = item,
                            variant = 0
                        )
                    }
                )
            }
            else -> {
                val item = book[index] as CourseCard

                DisciplineItem(
                    discipline = item,
                    onSend = remember(item) {
                        SendEventAction(
                            item,
                            3
                        )
                    }
                )
            }
        }
    }
}
