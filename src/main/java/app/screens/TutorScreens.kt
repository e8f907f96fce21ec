/*
 * The tutors' screens: the search by pages (TutorSearchTask), a tutor's profile with the subscribe
 * button (app.books.ActionRunner → SubscribeToTutor), the tutors followed (pollTutorat, GET
 * tutorat/fils) and a tutoring space (GET tutorat/espace/{tutor_id}) with its objectives and its
 * conversation. The router calls them directly, so each draws its own bottom bar.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.ActionRunner
import app.books.AppTheme
import app.books.EmptyState
import app.books.NavigationHolder
import app.books.ScreenTutor
import app.books.SecondaryButton
import app.books.ShareIntent
import app.books.TutorQuery
import app.content.SessionManager
import app.json.JsonUtils
import app.tutoring.ComposableContentB
import app.tutoring.ProfileSections
import app.tutoring.SubscriptionStatusBlock
import app.tutoring.TutorSearchTask
import app.tutoring.MediaActionLauncher
import app.tutoring.pollTutorat
import app.tutoring.AppState
import app.tutoring.ListItemContent
import app.tutoring.ListItemContentExpanded
import app.books.headerItem
import app.tutoring.TutorLazyListContent
import app.tutoring.TutorPagesContent
import app.tutoring.TutoratListContent
import app.tutoring.TutoratSectionButton
import app.tutoring.AppColors
import app.books.TabBarContent
import app.ui.AppComponents
import app.ui.RequestContent
import app.ui.RequestState
import app.ui.rememberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private fun objects(key: String, json: JSONObject?) = JsonUtils.array(key, json).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

/** A tutor's row: avatar, name, headline, category and city. */
@Composable
internal fun TutorRow(tutor: JSONObject, onClick: () -> Unit) {
    val name = JsonUtils.string("name", tutor) ?: ""
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        AppComponents.Avatar(JsonUtils.string("avatar", tutor), name, 52.dp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(name, style = MaterialTheme.typography.titleMedium)
            JsonUtils.string("headline", tutor)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            Text(listOfNotNull(JsonUtils.string("category", tutor), JsonUtils.string("city", tutor)).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Finding a tutor: page 1 for each category and query, "Voir plus" appends the next page. */
@Composable
fun showTutorSearch(category: String, query: String) = BottomBarContent {
    val categoryState = remember { mutableStateOf(category) }
    val queryState = remember { mutableStateOf(query) }
    val page = remember { mutableIntStateOf(0) }
    val tutors = remember { mutableStateListOf<JSONObject>() }
    val loading = remember { mutableStateOf(true) }
    val before = remember { mutableIntStateOf(0) }
    // The pages fill the list the rows read: on the main thread, as the rows are measured there (an effect
    // dispatcher that resumes where the reply came, as tests' does, would fill it from an IO thread).
    val scope = rememberCoroutineScope { Dispatchers.Main.immediate }
    val task = remember { TutorSearchTask(categoryState, queryState, page, tutors, loading) }
    LaunchedEffect(categoryState.value, queryState.value) {
        tutors.clear()
        page.intValue = 0
        before.intValue = 0
        loading.value = true
        withContext(Dispatchers.Main.immediate) { task.search() }
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item {
            AppComponents.ScreenHeader("Trouver un tuteur")
            OutlinedTextField(
                queryState.value, { queryState.value = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = { Text("Matière, ville, nom…") }, singleLine = true, shape = RoundedCornerShape(16.dp),
                leadingIcon = { val colors = AppTheme.currentColors(); remember(colors) { TabBarContent(2, AppColors(colors)) }.invoke(currentComposer, 0) },
            )
        }
        items(tutors, key = { JsonUtils.int(it, "id", 0) }) { tutor ->
            TutorRow(tutor) { NavigationHolder.pushScreen(ScreenTutor(JsonUtils.int(tutor, "id", 0))) }
        }
        item {
            when {
                loading.value -> ComposableContentB.PROGRESS_ITEM(this)
                tutors.isEmpty() -> ComposableContentB.EMPTY_TUTORS(this)
                // A page that added nothing, or the reply's last page, was the last one. The next page loads through MediaActionLauncher 4.
                tutors.size > before.intValue && TutorSearchTask.pageCount(tutors).let { it == 0 || page.intValue < it } -> SecondaryButton("Voir plus", Modifier.fillMaxWidth().padding(16.dp)) {
                    before.intValue = tutors.size
                    MediaActionLauncher(scope, loading, categoryState, queryState, tutors, page, 4).invoke()
                }
            }
        }
    }
}

/** A tutor's profile: {tutor{…, price_label}, subscription{status, live}|null}. */
@Composable
fun showTutor(tutorId: Int) = BottomBarContent {
    val request = rememberRequest("app/tuteurs/$tutorId")
    RequestContent(request) { data ->
        Column(Modifier.fillMaxSize()) {
            JsonUtils.obj("summary", data)?.let { OwnerSections(it) }
            app.tutoring.TutorCardContent(data, app.books.AppTheme.currentColors(), 0)
        }
    }
}

/** The tutor's own profile: the pack summary and the shortcut chips of ProfileSections (the app's module flags pick them). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun OwnerSections(summary: JSONObject) {
    val modules = SessionManager.moduleFlags.value.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ProfileSections(modules, summary, 0).invoke(null, currentComposer, 0)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { ProfileSections(modules, summary, 1).invoke(this, currentComposer, 0) }
    }
}

/**
 * The tutoring screen, refreshed by pollTutorat (GET tutorat/fils), with TutorPagesContent's heading,
 * empty card and footer in a tutor's or a learner's words: a learner's tutors under "Mes tutorats"
 * (TutoratListContent: one shows until "Voir tout" or "Voir tous mes tutorats"), a row (ListItemContent's ExchangeRow) opening the tutor's space; a tutor's
 * dossiers (TutorLazyListContent), a row opening the learner's space.
 */
@Composable
fun showMyTutors() = BottomBarContent {
    val data = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { pollTutorat(data, error) }
    val colors = AppTheme.currentColors()
    val isTutor = SessionManager.currentUser?.isMentor == true
    val showAll = remember { mutableStateOf(false) }
    val filter = remember { mutableStateOf<Any?>(null) }
    val search = remember { mutableStateOf<Any?>("") }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
        item { TutorPagesContent(colors, isTutor, 0) }
        val reply = data.value
        val items = ArrayList(objects("items", reply))
        when {
            reply == null && error.value != null -> item { EmptyState("Chargement impossible", error.value ?: "") }
            reply == null -> item { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator() } }
            isTutor -> tutorDossiers(reply, filter, search)
            items.isEmpty() -> item { TutorPagesContent(colors, false, 1) }
            else -> {
                item { remember(items) { TutoratListContent(items, showAll) }.invoke(this) }
                ListItemContent(0, if (showAll.value) items else items.take(1)).invoke(this) // ExchangeRow
                if (!showAll.value && items.size > 1) item { remember { TutoratSectionButton(showAll) }.invoke(this) }
            }
        }
        item { TutorPagesContent(colors, isTutor, 2) }
    }
}

/**
 * A tutor's dossiers from [reply] ({dossiers, filters}): those asking for an appointment pinned, the
 * counters of [filter]'s options, and the rows that match the filter and the search text [search].
 * Below them, the tutors who can stand in for the tutor ({nom, …}: ListItemContentExpanded).
 */
private fun androidx.compose.foundation.lazy.LazyListScope.tutorDossiers(reply: JSONObject, filter: androidx.compose.runtime.MutableState<Any?>, search: androidx.compose.runtime.MutableState<Any?>) {
    val dossiers = ArrayList(objects("dossiers", reply))
    val text = (search.value as? String).orEmpty().trim()
    val filtered = ArrayList(dossiers.filter { d ->
        (filter.value == null || JsonUtils.string("key", d) == filter.value) && (text.isEmpty() || (JsonUtils.string("name", d) ?: "").contains(text, ignoreCase = true))
    })
    val substitutes = ArrayList(objects("substitutes", reply))
    TutorLazyListContent(dossiers.filter { JsonUtils.bool("pinned", it) }, AppState, true, true, dossiers, filtered, substitutes, filter, ArrayList(objects("filters", reply)), search)
    if (substitutes.isNotEmpty()) {
        item(content = headerItem("Mes remplaçants"))
        ListItemContentExpanded(substitutes)
    }
}

/**
 * A tutoring space ([spaceId]: the tutor's id for a learner, the learner's for the tutor): its
 * conversation, objectives, appointments and practices (TutorSpaceParts), in the tabs of
 * SubscriptionStatusBlock.
 */
@Composable
fun showSpace(spaceId: Int, title: String?) = BottomBarContent {
    val request = rememberRequest("tutorat/espace/$spaceId")
    val selectedTab = remember { mutableIntStateOf(0) }
    RequestContent(request) { data ->
        // The block's tabs read the space's lists beside the subscription's own fields.
        val subscription = remember(data) {
            JSONObject(JsonUtils.obj("subscription", data).toString()).also { s -> for (k in listOf("objectives", "appointments", "practices")) s.put(k, JsonUtils.array(k, data)) }
        }
        val other = if (JsonUtils.string("side", subscription) == "tutor") JsonUtils.obj("learner", subscription) else JsonUtils.obj("tutor", subscription)
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader(title ?: JsonUtils.string("name", other) ?: "Tutorat")
            SubscriptionStatusBlock(AppTheme.currentColors(), { request.reload() }, JsonUtils.int(subscription, "tutor_id", 0), selectedTab)(subscription)
        }
    }
}
