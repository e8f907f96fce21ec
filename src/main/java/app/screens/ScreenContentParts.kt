/*
 * The parts ScreenContentLambda names in app.screens: the attachment menu's rows, the buttons'
 * labels, the filter bar, "Mes sources" (LocalStore's refs), the book page's reading links and the
 * actions its branches call (buy a format, read the excerpt, open an agenda item, pick a file).
 */
package app.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.ThemeColors
import app.content.BookCard
import app.content.Notice
import app.tutoring.ActionRunner
import app.tutoring.AppState
import app.tutoring.BookStructuredBody
import app.tutoring.JsonNavigationAction
import app.tutoring.LocalStore
import app.tutoring.SendTextAction
import app.ui.SelectableChip
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

typealias ScreenColors = ThemeColors

/** The numbered discs of the recommended readings. */
object StepBadgeColors {
    val background = Color(0xFFDCFCE7)
    val content = Color(0xFF047857)
}

/** The user's own sources ("Mes sources"), kept in the local progress. */
object MySources {
    fun items(): JSONArray = LocalStore.getRefs()
}

/** Adds a recommended reading to "Mes sources" (author, title, publisher). */
fun addToMySources(item: JSONObject) {
    JsonNavigationAction(7, item).invoke()
}

/** Buys one format of the book [slug] (paper books with their delivery mode). */
fun orderFormat(format: JSONObject, slug: String) = ActionRunner(format, slug).invoke()

/** Opens the free excerpt in the in-app reader. */
fun openExcerpt(excerpt: String, book: BookCard) {
    SendTextAction(excerpt, book, 0).invoke()
}

/** An appointment or a deadline opens the thesis space's agenda. */
fun openAgendaItem(entry: JSONObject) = AppState.setScreen("agenda")

/** Closes the attachment menu and opens the picker for a photo (0), any document (1) or an audio file (2): PickFileAction. */
fun pickAttachment(launcher: ManagedActivityResultLauncher<*, *>, menuState: MutableState<Any?>, kind: Int) {
    app.tutoring.PickFileAction(launcher, menuState, kind).invoke()
}

/** The notices' rows, with the scope their taps mark a notice read in. */
fun LazyListScope.notificationItems(notices: List<Notice>, scope: Any?, context: Context) =
    with(NoticeSections) { notificationItems(notices, scope as CoroutineScope, context) }

@Composable
fun chatFieldColors(): TextFieldColors {
    val colors = AppTheme.currentColors()
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = colors.text, unfocusedTextColor = colors.text,
        focusedBorderColor = colors.primary, unfocusedBorderColor = colors.border,
    )
}

@Composable
fun SearchPlaceholder() = Text("Rechercher…")

@Composable
fun CertificatePdfButtonContent() = Text("Télécharger le PDF")

@Composable
fun VerifyButtonContent() = Text("Vérifier")

@Composable
fun ExcerptButtonContent() = Text("Lire l'extrait gratuit")

/** One row of the attachment menu: icon, title and a line on what it takes. */
@Composable
fun AttachMenuItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    val colors = AppTheme.currentColors()
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = colors.primary)
        Spacer(Modifier.width(14.dp))
        Column {
            Text(title, color = colors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = colors.muted, fontSize = 12.sp)
        }
    }
}

/** The choices of a filter bar, each value with its label, and the one selected. */
class FilterOptions(val options: List<Pair<Any?, String>>, val selected: Any?)

@Composable
fun FilterBar(filters: FilterOptions, onSelect: (Any?) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((value, label) in filters.options) SelectableChip(label, filters.selected == value) { onSelect(value) }
    }
}

/** The formats of a book this reader owns (ComposeBlock's BookStructuredBody): the PDF reads in the app, the others download. */
@Composable
fun ColumnScope.ReadLinksContent(links: List<Pair<String, String>>, book: BookCard, context: Context) = BookStructuredBody(links, book, context)
