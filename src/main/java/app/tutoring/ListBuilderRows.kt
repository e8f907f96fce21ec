/*
 * The rows that ListBuilder's list builders emit: the learner's own courses above the catalogue
 * (ListBuilder), the exchanges with the encadreur (EntryListBuilder) and "Mes fichiers" by folder
 * (TreeBuilder).
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.EmptyState
import app.books.NavigationHolder
import app.books.ThemeColors
import app.books.AppTheme
import app.content.ApiClient
import app.content.AppUtils
import app.content.CourseCard
import app.books.LearnRoute
import app.json.JsonUtils
import app.ui.PrimaryButton
import org.json.JSONObject

/** "Mes cours (n)" with the button that shows them all or only the first ones. */
@Composable
fun MyCoursesHeader(courses: List<CourseCard>, expanded: MutableState<Boolean>) = Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
    Text("Mes cours (${courses.size})", Modifier.weight(1f).padding(top = 12.dp), color = AppTheme.currentColors().text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    if (courses.size > 2) TextButton({ expanded.value = !expanded.value }) { Text(if (expanded.value) "Réduire" else "Tout voir") }
}

/** No course yet. */
@Composable
fun EmptyCoursesHint(colors: ThemeColors) =
    Text("Vous ne suivez encore aucun cours : choisissez-en un dans le catalogue ci-dessous.", Modifier.padding(vertical = 8.dp), color = colors.muted, fontSize = 14.sp)

/** One of my courses and how far I have read it: opens its outline (LearnRoute). */
@Composable
fun MyCourseRow(card: CourseCard) = Column(Modifier.fillMaxWidth().clickable { NavigationHolder.pushScreen(LearnRoute(card.slug)) }.padding(vertical = 10.dp)) {
    Text(card.title, color = AppTheme.currentColors().text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    Text("Continuer" + (card.progress?.let { " · $it %" } ?: ""), color = AppTheme.currentColors().accent, fontSize = 13.sp)
}

/** The first two of my courses, folded. */
@Composable
fun MyCoursesPreview(courses: List<CourseCard>, colors: ThemeColors) = Column {
    for (card in courses.take(2)) MyCourseRow(card)
    if (courses.size > 2) Text("et ${courses.size - 2} autre(s)", color = colors.muted, fontSize = 13.sp)
}

/** No exchange yet with the encadreur; [label] names him. */
@Composable
fun EmptyEntriesNotice(colors: ThemeColors, payload: JSONObject, label: String) =
    EmptyState("Aucun message", "Écrivez à $label : réponse " + (JsonUtils.string("response", payload) ?: "sous 48 h") + ".")

/** One message: who, what, its file (touch: download) and whether it awaits an answer. */
@Composable
fun EntryRow(entry: JSONObject, colors: ThemeColors, extras: Map<String, Any?>, context: Context) = Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
    Text(if (JsonUtils.bool("mine", entry)) "Vous" else JsonUtils.string("sender", entry) ?: "", color = colors.muted, fontSize = 12.sp)
    JsonUtils.string("body", entry)?.takeIf { it.isNotEmpty() }?.let { Text(it, color = colors.text) }
    JsonUtils.string("file_name", entry)?.let { name -> Text("📎 $name", Modifier.clickable { download(context, entry, name) }, color = colors.accent) }
    if (JsonUtils.bool("awaiting", entry)) Text("En attente de réponse", color = colors.muted, fontSize = 11.sp)
}

/** "Mes fichiers" and the button that picks a file to add; [message] tells how the last upload went. */
@Composable
fun FilesHeader(colors: ThemeColors, picker: ManagedActivityResultLauncher<String, Uri?>, loading: MutableState<Boolean>, message: MutableState<String?>) = Column {
    Text("Mes fichiers", color = colors.text, fontSize = 22.sp)
    PrimaryButton("Ajouter un fichier", Modifier.fillMaxWidth().padding(vertical = 8.dp), loading = loading.value) { picker.launch("*/*") }
    message.value?.let { Text(it, color = colors.muted, fontSize = 13.sp) }
}

@Composable
fun FilesLoading() = CircularProgressIndicator(Modifier.padding(24.dp))

/** A folder's title, as the answer's "folders" names [key]: the folder header (TutorItemContent 0). */
@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.FolderHeader(folders: JSONObject, key: String, colors: ThemeColors) =
    TutorItemContent(0, colors, folders, key).invoke(this)

@Composable
fun EmptyFolderHint(colors: ThemeColors) = Text("Aucun fichier ici.", Modifier.padding(vertical = 4.dp), color = colors.muted, fontSize = 13.sp)

/** A stored file: its name and date; a touch downloads it. */
@Composable
fun FileRow(file: JSONObject, context: Context, colors: ThemeColors) {
    val name = JsonUtils.string("file_name", file) ?: "fichier"
    Column(Modifier.fillMaxWidth().clickable { download(context, file, name) }.padding(vertical = 4.dp)) {
        Text(name, color = colors.text)
        JsonUtils.string("date", file)?.let { Text(formatDate(it), color = colors.muted, fontSize = 11.sp) }
    }
}

/** Downloads the "file_url" of [json] (a path of the API, or a full address). */
private fun download(context: Context, json: JSONObject, name: String) {
    val url = JsonUtils.string("file_url", json) ?: return
    AppUtils.downloadFile(context, if (url.startsWith("http")) url else ApiClient.BASE_URL + url.trimStart('/'), name)
}

/** A picked file sent to the encadreur (FileImporter): CoachScreens.importFromFile. */
fun importFromFile(
    context: Context, scope: kotlinx.coroutines.CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>,
    entries: androidx.compose.runtime.snapshots.SnapshotStateList<JSONObject>, listState: androidx.compose.foundation.lazy.LazyListState, uri: Uri,
) = CoachScreens.importFromFile(context, scope, busy, error, entries, listState, uri)
