/*
 * What CourseItemContent's rows use under other names (CourseClick = SendEventAction, JsonItemClick
 * = CourseAction) and the rows it hands its entries to: documents, synced entries and sessions.
 */
package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.NavigationHolder
import app.books.Pdf
import app.json.JsonUtils
import model.CourseDocument
import org.json.JSONObject

typealias CourseClick = SendEventAction
typealias JsonItemClick = CourseAction

/** Opens a document that has a link in the reader; a printed one without a link does nothing. */
class DocumentClick(private val document: CourseDocument, private val variant: Int) : () -> Unit {
    override fun invoke() {
        val url = document.url ?: return
        NavigationHolder.pushScreen(Pdf(url, document.title))
    }
}

@Composable
fun DocumentRow(doc: CourseDocument, label: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(label, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
        Text(doc.title, style = MaterialTheme.typography.titleMedium)
    }
}

/** A JSON entry as a row: its title (or name) over its description (or date). */
@Composable
fun JsonEntryRow(item: JSONObject) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(JsonUtils.string("title", item) ?: JsonUtils.string("name", item) ?: "", style = MaterialTheme.typography.titleMedium)
        (JsonUtils.string("description", item) ?: JsonUtils.string("date", item))?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** A session entry (CourseItemContent 5). */
object SessionItemContentHost {
    @Composable
    fun show(item: JSONObject) = JsonEntryRow(item)
}
