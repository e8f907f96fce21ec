/*
 * The item bodies of a tutor's list of dossiers (TutorLazyListContent): the tutor's box, pinned
 * cards, the box shown before the first dossier, the counters with their filter, the search (past
 * four dossiers), one dossier's row, the no-match notice and the footer. A dossier is
 * {id, name, status, note}; a filter option {key, label, count}. The tutor-space pages open
 * through TutorNavAction.
 */
package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.json.JsonUtils
import app.ui.SectionCard
import org.json.JSONObject

/** The tutor's box: the tutor space, and when [expanded] its finances and subscribers. */
@Composable
fun TutorBox(state: AppState, expanded: Boolean) = SectionCard {
    Text("Mon espace tuteur", fontWeight = FontWeight.Bold, color = AppTheme.currentColors().text)
    SecondaryButton("Ouvrir mon espace", Modifier.fillMaxWidth()) { TutorNavAction(0).invoke() }
    if (expanded) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SecondaryButton("Mes abonnés", Modifier.weight(1f)) { TutorNavAction(8).invoke() }
        SecondaryButton("Mes finances", Modifier.weight(1f)) { TutorNavAction(10).invoke() }
    }
    // The tutor's web pages: publish in the feed, profile and price, publish an offer, TP corrections.
    if (expanded) for ((kind, label) in listOf(4 to "Publier dans le fil", 6 to "Ma fiche et mon prix", 7 to "Publier une offre", 9 to "Corrections TP"))
        SecondaryButton(label, Modifier.fillMaxWidth()) { TutorNavAction(kind).invoke() }
}

/** Pinned dossiers, side by side. */
@Composable
fun TutorPinnedCards(state: AppState, pinned: List<JSONObject>) = LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    items(pinned) { SectionCard { TutorListItem(it) } }
}

/** Before the first dossier: what a dossier is, and creating a tutoring. */
@Composable
fun TutorPlusBox(state: AppState, expanded: Boolean) = SectionCard {
    Text("Aucun dossier pour le moment", fontWeight = FontWeight.SemiBold, color = AppTheme.currentColors().text)
    if (expanded) Text("Chaque apprenant abonné ouvre un dossier : ses objectifs, ses rendez-vous et vos échanges.", color = AppTheme.currentColors().body, fontSize = 13.sp)
    PrimaryButton("Créer un tutorat", Modifier.fillMaxWidth()) { TutorNavAction(3).invoke() }
}

/** The counters of each option; a tap filters on it (again: every dossier). [substitutes] are the tutors who can stand in for the tutor. */
@Composable
fun TutorListBanner(state: AppState, opts: ArrayList<JSONObject>, substitutes: ArrayList<JSONObject>, custFilter: MutableState<Any?>) = Column {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(opts) { o ->
            val key = JsonUtils.string("key", o)
            FilterChip(custFilter.value == key, { custFilter.value = if (custFilter.value == key) null else key },
                { Text("${JsonUtils.string("label", o) ?: key} (${JsonUtils.int(o, "count", 0)})") })
        }
    }
    if (substitutes.isNotEmpty()) Text("${substitutes.size} remplaçant(s) possible(s), plus bas", color = AppTheme.currentColors().muted, fontSize = 12.sp)
}

/** The search among dossiers: the text typed goes into [onSelectedCustomerChange]. */
@Composable
fun SearchBar(onSelectedCustomerChange: MutableState<Any?>, state: AppState) = OutlinedTextField(
    onSelectedCustomerChange.value as? String ?: "", { onSelectedCustomerChange.value = it }, Modifier.fillMaxWidth(),
    placeholder = { Text("Rechercher un dossier") }, singleLine = true,
)

/** One dossier: its name, status and note; a tap opens the learner's space. */
@Composable
fun TutorListItem(tut: JSONObject) = Column(Modifier.fillMaxWidth().clickable {
    app.books.NavigationHolder.pushScreen(app.books.ShareIntent(JsonUtils.int(tut, "id", 0), JsonUtils.string("name", tut)))
}.padding(vertical = 8.dp)) {
    Text(JsonUtils.string("name", tut) ?: "", fontWeight = FontWeight.SemiBold, color = AppTheme.currentColors().text)
    val detail = listOfNotNull(JsonUtils.string("status", tut), JsonUtils.string("note", tut)).filter { it.isNotBlank() }
    if (detail.isNotEmpty()) Text(detail.joinToString(" · "), color = AppTheme.currentColors().muted, fontSize = 13.sp)
}

@Composable
fun TutorNoMatch(state: AppState) = Text("Aucun dossier ne correspond au filtre.", Modifier.padding(16.dp), color = AppTheme.currentColors().muted)

/** Below the dossiers: a new tutoring, and when [expanded] the tutor's guide. */
@Composable
fun TutorListFooter(state: AppState, expanded: Boolean) = Column(Modifier.padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    SecondaryButton("Créer un tutorat", Modifier.fillMaxWidth()) { TutorNavAction(3).invoke() }
    if (expanded) SecondaryButton("Guide du tuteur", Modifier.fillMaxWidth()) { TutorNavAction(16).invoke() }
}
