/*
 * The course screens the router draws through StateContent: the catalogue (CatalogDestination), a
 * course page (CourseRoute, GET app/tutorat/{slug} → CourseStructuredBody) and the learning outline
 * (LearnRoute, GET app/apprendre/{slug} → Plan), plus the small pieces ComposeBlock's pages call.
 */
package app.tutoring

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.ChapterRoute
import app.books.CourseRoute
import app.books.LearnRoute
import app.books.NavigationHolder
import app.books.Pdf
import app.books.SectionTitle
import app.books.ThemeColors
import app.books.TutoratUi
import app.books.ScreenContentLambda
import app.books.ResultLoader
import app.books.SearchFilters
import androidx.compose.runtime.currentComposer
import app.compose.util.ComposeUtils
import app.content.ApiClient
import app.content.BookCard
import app.content.CourseCard
import app.content.Plan
import app.json.JsonUtils
import app.ui.RequestContent
import app.ui.SelectableChip
import app.ui.rememberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

object CourseScreens {
    /**
     * The catalogue through ListBuilder: my courses (the cards the catalogue gives a progress), the
     * search field, the catalogue's rows (catalogueLoad, or catalogueLoader2's category and pages,
     * with "Voir plus") and the footer. A search's results are CourseListLambda 1's (its count, its
     * rows or the notice that nothing matched, and "Afficher plus" while pages remain).
     */
    @Composable
    fun CatalogueScreen(initialQuery: String) {
        val query = remember { mutableStateOf(initialQuery) }
        val results = remember { mutableStateOf(emptyList<CourseCard>()) }
        val cards = remember { mutableStateListOf<CourseCard>() }
        val categories = remember { mutableStateListOf<Pair<Int, String>>() }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        val page = remember { mutableIntStateOf(1) }
        val category = remember { mutableStateOf<Int?>(null) }
        val format = remember { mutableStateOf("") }
        val pages = remember { mutableIntStateOf(1) }
        val total = remember { mutableIntStateOf(0) }
        val expanded = remember { mutableStateOf(false) }
        // The search's results (CourseListLambda 1): one page, the pages added by "Afficher plus", their filters.
        val scope = rememberCoroutineScope()
        val search = remember { ResultLoader() }
        val more = remember { mutableStateListOf<JSONObject>() }
        val path = remember { mutableIntStateOf(1) }
        val filters = remember { SearchFilters() }
        val trigger = remember { mutableStateOf<Any?>(null) }
        val filter = remember { mutableStateOf<Any?>(null) }
        val domain = remember { mutableStateOf<Any?>(null) }
        val adding = remember { mutableStateOf<Any?>(false) }
        val searching = query.value.isNotBlank()
        val filtered = category.value != null || page.intValue > 1
        // The loads write the states the list reads: on the main thread, as the list is measured there (an effect
        // dispatcher that resumes where the reply came, as tests' does, would write them from an IO thread).
        LaunchedEffect(query.value) {
            if (!searching) return@LaunchedEffect withContext(Dispatchers.Main.immediate) { catalogueLoad(query, results) }
            delay(350)
            withContext(Dispatchers.Main.immediate) {
                more.clear()
                path.intValue = 1
                search.load("app/catalogue?page=1&q=" + ApiClient.urlEncode(query.value.trim()))
            }
        }
        LaunchedEffect(category.value, page.intValue, if (filtered) query.value else "") {
            withContext(Dispatchers.Main.immediate) { catalogueLoader2(cards, categories, loading, error, page, query, category, format, pages, total) }
        }
        // My courses are those of the whole catalogue's first page, so a search or a category keeps them.
        val mine = ArrayList(results.value.filter { it.progress != null })
        val rows = if (searching) emptyList() else if (filtered) cards.toList() else results.value
        val catalogue = remember(rows) { mutableStateOf(rows) }
        val colors = app.books.AppTheme.currentColors()
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            if (!searching) item { CategoryChips(categories, category, page) }
            ListBuilder(mine, expanded, colors, query, catalogue, mine.map { it.id }.toSet())(this)
            if (searching) {
                CourseListLambda(search, more, filters, trigger, filter, domain, path, scope, adding)(this)
            } else {
                item { error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) } }
                item { LoadingItem(loading, page, pages, 0).invoke(this) }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun CategoryChips(categories: List<Pair<Int, String>>, category: MutableState<Int?>, page: MutableState<Int>) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            SelectableChip("Tous", category.value == null) { category.value = null; page.value = 1 }
            for ((id, name) in categories) {
                SelectableChip(name, category.value == id) { category.value = id; page.value = 1 }
            }
        }
    }

    /** A course page: GET app/tutorat/{slug}, then CourseStructuredBody. */
    @Composable
    fun CoursePage(slug: String) {
        val request = rememberRequest("app/tutorat/$slug")
        val scope = rememberCoroutineScope()
        val opening = remember { mutableStateOf(false) }
        RequestContent(request) { d -> CourseStructuredBody(d, slug, scope, opening) }
    }

    /** The learning outline: GET app/apprendre/{slug} → Plan, the course's certificate, then SectionListLambda 1 (card, parts, chapters). */
    @Composable
    fun LearnScreen(slug: String) {
        val request = rememberRequest("app/apprendre/$slug")
        RequestContent(request) { d ->
            val plan = remember(d) { ComposeUtils.parseCourseProgress(d) }
            LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
                // The course's certificate: ScreenContentLambda 2 (status, number, PDF, verification page).
                JsonUtils.obj("certificate", d)?.let { c ->
                    item { app.ui.SectionCard(Modifier.fillMaxWidth().padding(bottom = 12.dp), padding = 0.dp) { ScreenContentLambda(2, LocalContext.current, c, false)(null, currentComposer, 0) } }
                }
                SectionListLambda(plan, slug, 1)(this)
            }
        }
    }
}

@Composable
fun CatalogueSearchField(query: MutableState<String>) {
    OutlinedTextField(
        value = query.value,
        onValueChange = { query.value = it },
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        singleLine = true,
        placeholder = { Text("Rechercher un tutorat") },
    )
}

/** A catalogue row: CourseItemContent 1 (a tap opens the course's page). */
@Composable
fun LazyItemScope.CatalogueRow(card: CourseCard) = CourseItemContent(1, arrayListOf(card))(this, 0)

@Composable
fun CatalogueFooter(query: MutableState<String>) {
    if (query.value.isNotBlank()) {
        Text("Résultats pour « ${query.value.trim()} »", Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Free enrolment (POST souscrire), then the course's LearnRoute; clears [opening]. */
suspend fun enrollFree(course: CourseCard, slug: String, opening: MutableState<Boolean>) =
    coroutineScope { SubscribeCoroutine(course, slug, opening)(this) }

/** An enrolled learner opens the course's outline. */
fun openTutorat(slug: String) = NavigationHolder.pushScreen(LearnRoute(slug))

/** Writes to the course's tutor, with the tutor and course the course page loaded. */
fun contactTutor(slug: String) {
    val d = ApiClient.loadCachedJson("app/tutorat/$slug") ?: return
    val course = JsonUtils.obj("course", d)
    val tutor = JsonUtils.obj("instructor", d) ?: return
    NavigationHolder.pushScreen(
        app.books.ChatRoute(JsonUtils.int(course, "id", 0), JsonUtils.int(tutor, "id", 0), JsonUtils.string("name", tutor) ?: "", JsonUtils.string("title", course) ?: "", null),
    )
}

val FreeCourseSecondaryContent: @Composable RowScope.() -> Unit = { Text("Poser une question au tuteur") }
val PaidCourseSecondaryContent: @Composable RowScope.() -> Unit = { Text("Contacter le tuteur avant de payer") }

@Composable
fun CoursePartSummary(index: Int, part: JSONObject, visio: Boolean) {
    Column(Modifier.padding(14.dp)) {
        Text("Partie ${index + 1} · ${JsonUtils.string("title", part) ?: ""}", fontWeight = FontWeight.SemiBold)
        val chapters = JsonUtils.int(part, "chapters", 0)
        val tps = JsonUtils.int(part, "tps", 0)
        Text(
            listOfNotNull("$chapters chapitre(s)", if (tps > 0) "$tps TP" else null, if (visio) "appel vidéo inclus" else null).joinToString(" · "),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

fun openBookReader(url: String, book: BookCard) = SendTextAction(url, book, 1).invoke()

fun downloadBook(context: Context, url: String, book: BookCard, kind: String) =
    app.content.AppUtils.downloadFile(context, url, "${book.title}.$kind")

fun openSource(context: Context, source: JSONObject) {
    JsonUtils.string("url", source)?.let { TutoratUi.openUrl(context, it) }
}

@Composable
fun MoreCardContent(colors: ThemeColors, heading: String, detail: String) {
    Text(heading, color = colors.text, fontWeight = FontWeight.Bold)
    Text(detail, color = colors.muted)
}

@Composable
fun MenuItemLabel(item: JSONObject) = Text(JsonUtils.string("name", item) ?: "")
