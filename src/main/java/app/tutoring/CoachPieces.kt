/*
 * Small pieces of the coaching space that CoachScreens lends to Java restart lambdas
 * (SettingsActionRunner, SettingsDialogAction): each shows the fields of the two objects it is
 * handed (a proof, a form field, a prompt, a stage, a pack, an item) and nothing else.
 */
package app.tutoring

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.json.JsonUtils
import org.json.JSONObject

private fun text(key: String, json: JSONObject) = JsonUtils.string(key, json)?.takeIf { it.isNotBlank() }

@Composable
private fun Title(text: String) = Text(text, color = AppTheme.currentColors().text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)

@Composable
private fun Body(text: String) = Text(text, color = AppTheme.currentColors().body, fontSize = 14.sp)

/** A proof of work of [step]: its title and whether the supervisor validated it. */
@Composable
internal fun ProofStatusRow(proof: JSONObject, step: JSONObject) = Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
    Text(text("title", proof) ?: text("short", step) ?: "Preuve", Modifier.weight(1f), color = AppTheme.currentColors().text, fontSize = 14.sp)
    CoachScreens.showStatusChip(if (CoachScreens.isDone(proof)) "Validée" else "En attente", if (CoachScreens.isDone(proof)) "free" else null)
}

/** One field of a form ({key, label}) with its value in [values]. */
@Composable
internal fun FieldLine(field: JSONObject, values: JSONObject) = Column(Modifier.padding(vertical = 4.dp)) {
    Text(text("label", field) ?: text("key", field) ?: "", color = AppTheme.currentColors().muted, fontSize = 12.sp)
    Body(text(text("key", field) ?: "", values) ?: "—")
}

/** A ready-made prompt ({title, text}) for [project]'s subject. */
@Composable
internal fun PromptCard(prompt: JSONObject, project: JSONObject) = Column(Modifier.padding(vertical = 4.dp)) {
    Title(text("title", prompt) ?: "Requête")
    Body((text("text", prompt) ?: "").replace("{sujet}", text("title", project) ?: "mon sujet"))
}

/** A stage: its title and what it asks. */
@Composable
internal fun StageCard(step: JSONObject, project: JSONObject) = Column(Modifier.padding(vertical = 4.dp)) {
    Title(text("title", step) ?: text("short", step) ?: "Étape")
    text("desc", step)?.let { Body(it) }
}

/** The tools of a stage ({tools: [{title, desc}]}); they open in the tools page. */
@Composable
internal fun StageTools(step: JSONObject, project: JSONObject) = Column {
    val tools = JsonUtils.array("tools", step)
    for (i in 0 until tools.length()) tools.optJSONObject(i)?.let { StageCard(it, project) }
}

/** A pack: its title, price and contents. */
@Composable
internal fun PackDetails(pack: JSONObject, pricing: JSONObject) = Column(Modifier.padding(vertical = 4.dp)) {
    Title(text("title", pack) ?: "Formule")
    text("price_label", pack)?.let { Body(it) }
    JsonUtils.strings(JsonUtils.array("features", pack)).forEach { CoachScreens.CheckLine(it) }
}

/** An item under [label]: its title and text. */
@Composable
internal fun ItemDetails(item: JSONObject, context: JSONObject, label: String) = Column(Modifier.padding(vertical = 4.dp)) {
    Text(label, color = AppTheme.currentColors().muted, fontSize = 12.sp)
    Title(text("title", item) ?: text("short", context) ?: "")
    text("text", item)?.let { Body(it) }
}
