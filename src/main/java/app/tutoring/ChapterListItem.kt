/*
 * Renders one row of a selectable list inside a LazyColumn. The instance is itself a composable
 * item lambda, so a caller can pass it as item content and Compose calls invoke with each index.
 * Each row reads its id and optional title from items and highlights itself when the id equals
 * selectedId. On tap it reports the id through onSelect and then sets selectionState to false.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.IconFactory

class ChapterListItem(
    private val items: ArrayList<Pair<String, String?>>,
    private val selectedId: String?,
    private val onSelect: (String) -> Unit,
    private val selectionState: MutableState<Boolean>,
    private val fallbackColor: Color,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Each entry is an id paired with an optional title, and index must fall within items or
        // the lookup throws.
        val (id, title) = items[index]
        // With selectedId null no row matches, because ids are never null. With selectedId "2",
        // only rows whose id is "2" get the background, the text color and the trailing icon.
        val selected = id == selectedId
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(if (selected) Color(0xFFFFF7ED) else Color.Unspecified)
                .clickable(onClick = remember(onSelect, id) {
                    {
                        // The handler is remembered on onSelect and id, so it is rebuilt only when
                        // one of them changes. onSelect runs before the flag is cleared.
                        onSelect(id)
                        selectionState.value = false
                    }
                })
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(
                    id,
                    color = if (selected) Color(0xFF9A3412) else fallbackColor,
                    fontWeight = FontWeight.Medium
                )
                // A null title drops the second line, so the row shows only the id.
                if (title != null) Text(title, color = Color(0xFF64748B), fontSize = 12.sp)
            }
            if (selected) icons.AppIcon(IconFactory.loadIcon("check", "M5 13l4 4L19 7", 2.5f), 18.dp, Color(0xFFEA580C))
        }
    }
}
