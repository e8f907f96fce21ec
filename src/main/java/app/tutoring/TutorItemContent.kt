/*
 * Renders one of two lazy-list items from a JSON object and theme colors. Kind 0 draws a bold
 * folder header row. Any other kind draws a centered welcome prompt whose sentence embeds a label
 * computed from key and json. The composable taking LazyItemScope is the entry point: it ignores
 * its scope and passes the values captured at construction to the matching overload.
 */
package app.tutoring

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.ThemeColors
import org.json.JSONObject

class TutorItemContent(private val kind: Int, private val tutor: ThemeColors, private val json: JSONObject, private val key: String) {
/**
 * En-tête de dossier : icône et libellé sur une ligne.
 */
@Composable
fun invoke(json: JSONObject, key: String, tutor: ThemeColors) {
    // The header text is the string stored under key in json. The icon is drawn in the app
    // background color at 18 dp, with a 6 dp gap before the text.
    Row(Modifier.padding(top = 14.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) { drawIcon("folder", AppTheme.BackgroundColor, size = 18.dp); Spacer(Modifier.width(6.dp)); Text(json.optString(key), color = tutor.primaryText, fontWeight = FontWeight.Bold) }
}

/**
 * Invite d'accueil : se présenter à l'encadreur.
 */
@Composable
fun invoke(tutor: ThemeColors, json: JSONObject, key: String) {
    // Padding applies only to start, top and end, with 40 dp above, so the prompt sits well below
    // the top of the list.
    Column(Modifier.fillMaxWidth().padding(start = 20.dp, top = 40.dp, end = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        drawIcon("chat", tutor.accent, size = 40.dp)
        Text("Présentez-vous à votre encadreur", Modifier.padding(top = 8.dp), color = tutor.primaryText, fontSize = 17.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The text returned by getLabel for key and json is inserted directly after "il répond".
        Text("Votre sujet en deux phrases, une photo de vos notes ou un vocal : il répond ${getLabel(key, json)}.", Modifier.padding(top = 4.dp), color = tutor.secondaryText, textAlign = TextAlign.Center)
    }
}

/**
 * Choisit le rendu selon la variante.
 */
@Composable
fun invoke(item: LazyItemScope) {
    // Kind 0 selects the folder header, and every other value selects the welcome prompt.
    when (kind) {
        0 -> invoke(json, key, tutor)
        else -> invoke(tutor, json, key)
    }
}
}

/** The text the server gives under [key] in [json] (e.g. "response": "sous 48 h", the supervisor's reply time); "" when absent. */
fun getLabel(key: String, json: JSONObject): String = app.json.JsonUtils.string(key, json) ?: ""
