/*
 * The items of a tutor's profile page (TutorCardContent): the tutor's row and counts, the button
 * into the tutoring space or the subscription, and the tutor's texts.
 */
package app.tutoring

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ActionRunner
import app.books.NavigationHolder
import app.books.PrimaryButton
import app.books.headerItem
import app.books.ShareIntent
import app.books.ThemeColors
import app.json.JsonUtils
import app.screens.TutorRow
import org.json.JSONObject

/** [tutor] of the answer [d] (GET app/tuteurs/{id}); a running [subscription] opens the space, otherwise one subscribes. */
fun LazyListScope.TutorCardItems(tutor: JSONObject, colors: ThemeColors, d: JSONObject, subscription: JSONObject?, variant: Int) {
    val tutorId = JsonUtils.int(tutor, "id", 0)
    val name = JsonUtils.string("name", tutor) ?: ""
    item {
        TutorRow(tutor) {}
        Text("${JsonUtils.int(tutor, "learners", 0)} apprenants · ${JsonUtils.int(tutor, "courses", 0)} cours", color = colors.muted, fontSize = 13.sp)
        Spacer(Modifier.height(12.dp))
        if (JsonUtils.bool("live", subscription)) {
            PrimaryButton("Ouvrir l'espace de tutorat", Modifier.fillMaxWidth()) { NavigationHolder.pushScreen(ShareIntent(tutorId, name)) }
        } else {
            val price = JsonUtils.string("price_label", tutor)
            val label = if (price == null) "S'abonner gratuitement" else "S'abonner · $price / mois"
            PrimaryButton(label, Modifier.fillMaxWidth()) { ActionRunner(tutorId, 4)() }
            if (JsonUtils.string("status", subscription) == "en_attente") Text("Paiement en attente.", color = colors.muted, fontSize = 13.sp)
        }
    }
    for ((title, key) in listOf("À propos" to "bio", "Son conseil" to "tip", "L'erreur à éviter" to "pitfall")) {
        val text = JsonUtils.string(key, tutor)?.takeIf { it.isNotBlank() } ?: continue
        item(content = headerItem(title))
        item { Text(text, color = colors.text) }
    }
}
