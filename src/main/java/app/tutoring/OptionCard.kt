/*
 * Draws one option as a row, with a rounded 38 dp icon tile on the left and, on the right, a title
 * above a description cut to two lines. The selected and enabled flags change only the tile
 * background and the icon tint; both texts keep their palette colors.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors

@Composable
internal fun OptionCard(
    selected: Boolean,
    enabled: Boolean,
    palette: ThemeColors,
    text: String,
    title: String,
    description: String,
) {
    Row(
        Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected takes precedence over enabled, so a selected card looks the same whether or not
        // it is enabled, and the disabled state uses fixed colors instead of palette ones.
        Box(
            Modifier.size(38.dp).clip(RoundedCornerShape(12.dp))
                .background(
                    if (selected) OptionCardDefaults.SelectedBackground else if (enabled) palette.accentBackground
                    else Color(0xFFFFEDD5)
                ),
            contentAlignment = Alignment.Center
        ) {
            OptionCardDefaults.drawIcon(
                text, size = 20.dp,
                tint = if (selected) OptionCardDefaults.SelectedTint else if (enabled) palette.textMuted
                else Color(0xFFC2410C)
            )
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all the width left after the tile and the spacer, so a
        // long title wraps and a long description ends in an ellipsis instead of pushing the row
        // wider.
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 14.sp, color = palette.text, fontWeight = FontWeight.SemiBold, lineHeight = 17.sp)
            Text(
                description, fontSize = 12.sp,
                color = palette.textMuted, lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 2
            )
        }
    }
}
