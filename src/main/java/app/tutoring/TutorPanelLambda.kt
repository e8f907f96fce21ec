/*
 * The chips of a course part's card (PartCardContent): its chapter count, a free preview, and once
 * the card is expanded the number of contents its chapters hold.
 */
package app.tutoring

import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.json.JsonUtils
import org.json.JSONObject

class TutorPanelLambda(private val part: JSONObject, private val expanded: Boolean) {
    @Composable
    fun Content() {
        val chapters = JsonUtils.array("chapters", part)
        SuggestionChip({}, { Text("${chapters.length()} chapitre(s)") })
        if (JsonUtils.bool("preview", part)) SuggestionChip({}, { Text("Aperçu gratuit") })
        if (expanded) {
            val contents = (0 until chapters.length()).sumOf { JsonUtils.array("contents", chapters.optJSONObject(it)).length() }
            SuggestionChip({}, { Text("$contents contenu(s)") })
        }
    }
}
