/*
 * Renders one row of a lazy list, choosing its layout by a case number fixed at construction and
 * reading the row's data from a shared list at the index the list passes in. Course, JSON and
 * document rows build their click handlers with remember, so recomposition reuses them, while
 * cases 4 and 5 hand the raw object to other renderers.
 */
package app.tutoring

import app.services.Analytics
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.screens.ComposeScreens
import app.json.JsonUtils
import app.content.CourseCard
import model.CourseDocument
import org.json.JSONObject
import app.books.TutoratUi

class CourseItemContent(
    private val caseId: Int,
    private val items: ArrayList<*>,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        itemIndex: Int,
    ): Unit {
        // The case number is fixed for the instance, so every index of one list goes through the
        // same branch; each branch casts its element with as, which throws ClassCastException if
        // the list holds another type at that index.
        when (caseId) {
            0 -> {
                val course = items[itemIndex] as CourseCard
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // Keyed on the card, the handler is rebuilt only when a different card object
                    // lands at this position, so the child keeps receiving the same instance
                    // across recompositions.
                    val onClick = remember(course) {
                        CourseClick(course, 0)
                    }
                    TutoratUi.DisciplineItem(course, onClick)
                }
            }
            1 -> {
                val course = items[itemIndex] as CourseCard
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    val onClick = remember(course) {
                        // Same layout as case 0; only the number passed to CourseClick differs, 2
                        // instead of 0.
                        CourseClick(course, 2)
                    }
                    TutoratUi.DisciplineItem(course, onClick)
                }
            }
            2 -> {
                val obj = items[itemIndex] as JSONObject
                val onClick = remember(obj) {
                    JsonItemClick(0, obj)
                }
                // Modifier order matters: clip comes before background so the surface colour
                // follows the 16 dp rounded corners, and clickable comes before padding so the
                // whole padded area reacts to taps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.surface)
                        .clickable(onClick = onClick)
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ComposeScreens.ImageAvatar(
                        JsonUtils.str("avatar", obj),
                        Modifier.size(46.dp).clip(CircleShape),
                    )
                    Spacer(Modifier.width(12.dp))
                    Column {
                        // orEmpty turns a null from JsonUtils.str into an empty string, so Text
                        // never receives null.
                        Text(
                            text = JsonUtils.str("name", obj).orEmpty(),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Text(
                            text = JsonUtils.str("course", obj).orEmpty(),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // Placed after the Row, not inside it, so each item ends with an 8 dp gap before
                // the next row.
                Spacer(Modifier.height(8.dp))
            }
            3 -> {
                val document = items[itemIndex] as CourseDocument
                // The match is exact and case-sensitive: a category of "papier" gives "Papier",
                // while "Papier" or any other value gives "À lire".
                val label = if (document.category == "papier") "Papier" else "À lire"
                val onClick = remember(document) {
                    DocumentClick(document, 1)
                }
                ComposeScreens.DocumentCard(document, label, onClick)
            }
            // Cases 4 and 5 build no click handler here and pass the object straight on.
            4 -> {
                val obj = items[itemIndex] as JSONObject
                Analytics.showItem(obj)
            }
            5 -> {
                val obj = items[itemIndex] as JSONObject
                SessionItemContentHost.show(obj)
            }
            else -> {
                // Fallback for every case number not matched above, including negatives; the
                // element must still be a JSONObject.
                val obj = items[itemIndex] as JSONObject
                val onClick = remember(obj) {
                    JsonItemClick(2, obj)
                }
                ComposeScreens.showDomains(obj, onClick)
            }
        }
    }
}
