/*
 * The three tabs of a tutoring space (app.tutoring.SubscriptionStatusBlock): the conversation
 * (the messages of GET tutorat/espace/{other party}, writable while the subscription is live), the
 * overview (objectives, appointments and practices of the space's reply) and the subscription's
 * details. The parts they draw are app.screens' TutorSpaceParts.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.ErrorMessages
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.SectionTitle
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.JsonUtils
import app.screens.SpaceParts
import app.screens.appointmentSection
import app.screens.conversationSection
import app.screens.practiceSection
import app.screens.tutorObjectiveForm
import app.tutoring.ComposableContentB
import app.tutoring.GoalStatusAction
import app.ui.RequestContent
import app.ui.SectionCard
import app.ui.rememberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

private fun objects(key: String, json: JSONObject?) = JsonUtils.array(key, json).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

/** The other party's id: the learner's for the tutor, the tutor's for the learner. */
private fun space(tutorSide: Boolean, tutorId: Int, learnerId: Int) = if (tutorSide) learnerId else tutorId

/** The conversation of the tutor [tutorId] and the learner [learnerId]. */
@Composable
fun ChapterList(tutorId: Int, learnerId: Int, live: Boolean) {
    // As ComposeScreens.fetchMessages: the space of the other party, whose reply holds the messages.
    val tutorSide = SessionManager.currentUser?.id != learnerId
    val request = rememberRequest("tutorat/espace/${space(tutorSide, tutorId, learnerId)}")
    val scope = rememberCoroutineScope()
    val messages = remember { mutableStateListOf<JSONObject>() }
    RequestContent(request) { data ->
        val parts = remember(tutorSide) { SpaceParts(space(tutorSide, tutorId, learnerId), tutorId, learnerId, tutorSide, scope) { request.reload() } }
        // A reply read before a message was sent doesn't drop it: the messages sent since stay.
        LaunchedEffect(data) {
            val loaded = objects("messages", data)
            val sent = messages.filter { m -> loaded.none { JsonUtils.int(it, "id", 0) == JsonUtils.int(m, "id", 0) } }
            messages.clear(); messages.addAll(loaded + sent)
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            conversationSection(parts, messages, live)
        }
    }
}

/** Objectives (the learner adds and closes them, the tutor sets them), appointments and practices. */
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
        item { SectionTitle("Objectifs"); goalError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) } }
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
        if (tutorSide) tutorObjectiveForm(parts) else item {
            OutlinedTextField(goal.value, { goal.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Nouvel objectif") }, singleLine = true)
            PrimaryButton("Ajouter l'objectif", Modifier.fillMaxWidth().padding(top = 6.dp)) {
                val body = JSONObject().put("tutor_id", tutorId).put("title", goal.value).put("due_date", JSONObject.NULL).put("details", "")
                goal.value = ""
                scope.launch {
                    try {
                        withContext(Dispatchers.IO) { ApiClient.postJson("tutorat/objectif", body) }
                    } catch (e: NetworkException) {
                        ErrorMessages.showMessage(e.message ?: "Erreur.")
                    }
                    onReload()
                }
            }
        }
        appointmentSection(parts, objects("appointments", subscription))
        practiceSection(parts, objects("practices", subscription))
    }
}

/** The subscription: its two parties and whether it runs, with a refresh. */
@Composable
fun SubscriptionSettings(subscription: JSONObject, tutorId: Int, learnerId: Int, onReload: () -> Unit) {
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            SectionTitle("Abonnement")
            SectionCard {
                Text("Tuteur : " + (JsonUtils.string("name", JsonUtils.obj("tutor", subscription)) ?: "n° $tutorId"))
                Text("Apprenant : " + (JsonUtils.string("name", JsonUtils.obj("learner", subscription)) ?: "n° $learnerId"))
                Text(if (JsonUtils.bool("live", subscription)) "Abonnement en cours" else "Abonnement terminé", fontWeight = FontWeight.SemiBold)
            }
            SecondaryButton("Actualiser", Modifier.fillMaxWidth().padding(top = 8.dp)) { onReload() }
        }
    }
}
