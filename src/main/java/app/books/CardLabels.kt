/*
 * Small labels of the coach blocks (tutoring.SectionContent): a name with its verified tick, and
 * the label of the chapter footer's second button.
 */
package app.books

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.Chapter

/** [name] in [color] at [size] sp, followed by a tick when the account is verified. */
@Composable
fun VerifiedName(name: String, verified: Boolean, color: Color, size: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(name, color = color, fontSize = size.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
            overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
        if (verified) {
            Spacer(Modifier.width(4.dp))
            AppIcon("tick", AppTheme.PrimaryColor, size)
        }
    }
}

/** The chapter footer's way back to its course (ThesisActions). */
@Composable
fun ChapterButtonLabel(chapter: Chapter) {
    Text(if (chapter.enrolled) "Sommaire du cours" else "Voir le cours", maxLines = 1, overflow = TextOverflow.Ellipsis)
}
