/*
 * The LazyRow of ItemListContent: one chip per entry, in the chip colours of the palette.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors

/**
 * Works as a LazyRow content lambda: handing it a LazyListScope adds the chips to that scope, so
 * the row builds its items by invoking this object.
 */
class ItemRowContent(private val entries: List<String>, private val colors: ThemeColors, private val kind: Int) : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item per string in entries, in list order; an empty list adds no item and
     * leaves the row blank.
     */
    override fun invoke(scope: LazyListScope) {
        // No key is given, so items are identified by position; duplicate strings are allowed, and
        // each becomes its own chip.
        scope.items(entries) { entry ->
            Text(
                entry, Modifier.background(colors.j, CircleShape).padding(horizontal = 9.dp, vertical = 3.dp),
                color = colors.h, fontSize = 11.5.sp, fontWeight = FontWeight.Medium,
            )
        }
    }
}
