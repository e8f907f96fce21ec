/*
 * Renders a list of strings in one of two layouts, chosen by the receiver scope passed to invoke.
 * Inside a lazy list item, it builds a horizontally scrolling row whose content comes from
 * ItemRowContent. Inside a flow row, it emits one small styled label for each entry past the first
 * two. Both layouts read the same list and ThemeColors held by the instance.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors

@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
class ItemListContent(
    private val parser: ArrayList<String>,
    private val simpleDateFormat: ThemeColors,
    private val key: Int,
) {

    @Composable
    operator fun invoke(simpleDateFormatLazyItemScope: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),

            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = remember(parser, simpleDateFormat) {
                // The content is remembered against the list and colors, so a new ItemRowContent
                // is built only when one of them changes, and recompositions with equal inputs
                // reuse it.
                ItemRowContent(parser, simpleDateFormat, 0)
            }
        )
    }
    @Composable
    operator fun invoke(simpleDateFormatFlowRowScope: FlowRowScope) {

        // Shows every entry after the first two.
        val extra = parser.drop(2)

        // Five entries give three labels, for entries three to five in list order; with two or
        // fewer entries, drop returns an empty list and nothing is emitted.
        extra.forEach { item ->
            Text(
                text = item,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Medium,
                color = simpleDateFormat.h,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        color = simpleDateFormat.j,
                        shape = RectangleShape
                    )
                    .padding(
                        horizontal = 9.dp,
                        vertical = 3.dp,
                    )
            )
        }
    }
}
