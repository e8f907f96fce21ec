/*
 * The three tabs of a tutoring space (app.tutoring.SubscriptionStatusBlock, TabBarContent): the
 * exchanges (the messages of GET tutorat/espace/{other party}, polled, writable while the
 * subscription is live), the objectives with the appointments, and the practices of the space's
 * reply. The parts they draw are app.screens' TutorSpaceParts.
 */
package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.headerItem
import app.content.SessionManager
import app.json.JsonUtils
import app.screens.ComposeScreens
import app.screens.SpaceParts
import app.screens.appointmentSection
import app.screens.conversationSection
import app.screens.practiceSection
import app.screens.tutorObjectiveForm
import app.tutoring.ComposableContentB
import app.tutoring.FieldLabelContent
import app.tutoring.GoalStatusAction
import app.tutoring.SubmitAssignment
import app.tutoring.pollingLoop
import app.ui.SectionCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

private fun objects(key: String, json: JSONObject?) = JsonUtils.array(key, json).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

/** The other party's id: the learner's for the tutor, the tutor's for the learner. */
private fun space(tutorSide: Boolean, tutorId: Int, learnerId: Int) = if (tutorSide) learnerId else tutorId

/**
 * The exchanges of the tutor [tutorId] and the learner [learnerId]: pollingLoop refreshes them
 * (ComposeScreens.fetchMessages) every 5 s while the tab shows. The poll waits on the main looper's
 * clock; its list scrolls on the frame clock.
 */
@Composable
fun ChapterList(tutorId: Int, learnerId: Int, live: Boolean) {
    val tutorSide = SessionManager.currentUser?.id != learnerId
    val scope = rememberCoroutineScope()
    val messages = remember { mutableStateListOf<JSONObject>() }
    val listState = rememberLazyListState()
    LaunchedEffect(tutorId, learnerId) { withContext(Dispatchers.Main) { pollingLoop(messages, tutorId, learnerId, listState) } }
    val parts = remember(tutorSide) { SpaceParts(space(tutorSide, tutorId, learnerId), tutorId, learnerId, tutorSide, scope) { scope.launch { ComposeScreens.fetchMessages(messages, tutorId, learnerId, listState) } } }
    LazyColumn(Modifier.fillMaxSize(), listState, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        conversationSection(parts, messages, live)
    }
}

/** The second tab, "Objectifs": objectives (the learner adds and closes them, the tutor sets them) and appointments. */
@Composable
fun SubscriptionOverview(subscription: JSONObject, tutorId: Int, learnerId: Int, onReload: () -> Unit) {
    val scope = rememberCoroutineScope()
    val tutorSide = JsonUtils.string("side", subscription) == "tutor"
    val parts = remember(tutorSide) { SpaceParts(space(tutorSide, tutorId, learnerId), tutorId, learnerId, tutorSide, scope, onReload) }
    val goal = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val goalError = remember { mutableStateOf<String?>(null) }
    val objectives = objects("objectives", subscription)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item(content = headerItem("Objectifs"))
        goalError.value?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        if (objectives.isEmpty()) item(content = ComposableContentB.EMPTY_GOALS)
        items(objectives) { o ->
            SectionCard {
                Text(JsonUtils.string("title", o) ?: "", fontWeight = FontWeight.SemiBold)
                val status = JsonUtils.string("status", o)
                Text(when (status) { "atteint" -> "Atteint"; "abandonne" -> "Abandonné"; else -> "En cours" }, style = MaterialTheme.typography.bodySmall)
                if (status == "en_cours" && !tutorSide) Row {
                    for ((label, kind) in listOf("Atteint" to 1, "Abandonner" to 0)) {
                        SecondaryButton(label) {
                            GoalStatusAction(o, scope, { _: Any? -> }, busy, goalError, "", { onReload() }, kind).invoke()
                        }
                        Spacer(Modifier.width(8.dp))
                    }
                }
            }
        }
        if (tutorSide) tutorObjectiveForm(parts) else item { LearnerObjectiveForm(parts) }
        appointmentSection(parts, objects("appointments", subscription))
    }
}

/** The learner's new objective: its title, due date and details, posted by SubmitAssignment. */
@Composable
private fun LearnerObjectiveForm(parts: SpaceParts) {
    val title = remember { mutableStateOf("") }
    val due = remember { mutableStateOf("") }
    val details = remember { mutableStateOf("") }
    OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), placeholder = { FieldLabelContent.newGoalLabel(currentComposer, 0) }, singleLine = true)
    OutlinedTextField(due.value, { due.value = it }, Modifier.fillMaxWidth(), placeholder = { FieldLabelContent.dueDateLabel(currentComposer, 0) }, singleLine = true)
    OutlinedTextField(details.value, { details.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Détails (facultatif)") })
    val submit = SubmitAssignment(title, due, details, parts.scope, { _: Any? -> }, parts.busy, parts.error, parts.key) {
        title.value = ""; due.value = ""; details.value = ""
        parts.reload()
    }
    parts.error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    PrimaryButton("Ajouter l'objectif", Modifier.fillMaxWidth().padding(top = 6.dp), loading = parts.busy.value) { submit() }
}

/** The third tab, "Pratiques": the practices handed in and, on the learner's side, the hand-in form. */
@Composable
fun SubscriptionSettings(subscription: JSONObject, tutorId: Int, learnerId: Int, onReload: () -> Unit) {
    val scope = rememberCoroutineScope()
    val tutorSide = JsonUtils.string("side", subscription) == "tutor"
    val parts = remember(tutorSide) { SpaceParts(space(tutorSide, tutorId, learnerId), tutorId, learnerId, tutorSide, scope, onReload) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        practiceSection(parts, objects("practices", subscription))
    }
}
