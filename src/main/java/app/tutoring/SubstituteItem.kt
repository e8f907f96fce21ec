/*
 * A substitute's row in the tutor lists (ListItemContent's extensions): compact, its name ("nom");
 * expanded, the name followed by the other fields the entry carries.
 */
package app.tutoring

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * Two renderings of a tutor entry: one padded line with its "nom", or a column headed by that name
 * and followed by a "key : value" line for each other field.
 */
@Composable
fun SubstituteItem(tutor: JSONObject) {
    Text(tutor.optString("nom"), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyLarge)
}

@Composable
fun SubstituteItemExpanded(tutor: JSONObject) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(tutor.optString("nom"), style = MaterialTheme.typography.titleMedium)
        for (key in tutor.keys()) {
            val value = tutor.opt(key)
            // Only string and number values with non-blank text are listed; nested objects,
            // arrays, booleans and JSON null are skipped, and "nom" is left out because the
            // heading already shows it.
            if (key != "nom" && (value is String || value is Number) && value.toString().isNotBlank()) {
                Text("$key : $value", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
