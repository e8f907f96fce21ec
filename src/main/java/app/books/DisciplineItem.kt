/*
 * A course as a list row (ItemContent, CourseItemContent): its title and who teaches it, what
 * level and at what price; a touch runs [onSend] (which opens the course or its outline).
 */
package app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.CourseCard

@Composable
fun DisciplineItem(discipline: CourseCard, onSend: () -> Any?) {
    Column(Modifier.fillMaxWidth().clickable { onSend() }.padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(discipline.title, style = MaterialTheme.typography.titleMedium)
        val meta = listOfNotNull(discipline.instructor, discipline.level, discipline.priceLabel.takeIf { it.isNotEmpty() }).joinToString(" · ")
        if (meta.isNotEmpty()) Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}
