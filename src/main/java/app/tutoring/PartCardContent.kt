/*
 * Lays out the body of one course part read from a JSON object: a numbered title, a wrapping row
 * of items built by TutorPanelLambda, then a bulleted list of chapter names, separated by small
 * fixed gaps.
 */
package app.tutoring

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.json.JsonUtils
import org.json.JSONObject

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PartCardContent(
    partIndex: Int,
    part: JSONObject,
    expanded: Boolean,
) {
    val theme = MaterialTheme.typography
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // partIndex is zero-based, so index 0 shows "Partie 1". A missing title falls back to an
        // empty string, and the text then ends after the colon.
        Text("Partie ${partIndex + 1} : ${JsonUtils.stringOrNull("title", part) ?: ""}", style = theme.titleMedium)
        Spacer(Modifier.height(6.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // expanded is used only here and is passed to TutorPanelLambda along with the part.
            TutorPanelLambda(part, expanded).Content()
        }
        Spacer(Modifier.height(6.dp))
        // Each entry of the part's "chapters" array becomes one bullet line, in array order.
        JsonUtils.toStringList(JsonUtils.array("chapters", part)).forEach { ch ->
            Text("• $ch", style = theme.bodyMedium)
        }
    }
}
