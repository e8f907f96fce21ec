/*
 * The parts of a tutoring space (showSpace) that run through the first commit's click actions:
 * appointments (the learner asks with TutoringAction kind 2, the tutor picks a slot with
 * SubmitAppointmentAction and reports with TutoringAction kind 1), practices (DropdownSection, PlaybackStartAction),
 * the conversation (SubmitAction: text or voice note; UriUploadHandler → UploadFileAction: a file) and the tutor's
 * objectives for the learner (DelayedLaunchAction). [space] is the other party's id.
 */
package app.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.books.ErrorMessages
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.headerItem
import app.json.JsonUtils
import app.tutoring.ComposableContent
import app.tutoring.DropdownSection
import app.tutoring.Report
import app.tutoring.ShareAction
import app.tutoring.SubmitAction
import app.tutoring.StateUpdateAction
import app.tutoring.SubmitAppointmentAction
import app.tutoring.TutoringAction
import app.tutoring.VoiceRecorder
import app.tutoring.UriUploadHandler
import app.ui.SectionCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** What the parts of one space share. */
class SpaceParts(val space: Int, val tutorId: Int, val learnerId: Int, val tutorSide: Boolean, val scope: CoroutineScope, val reload: () -> Unit) {
    /**
     * Shared by every form of the space: a request's running flag, passed as `busy` to each action
     * here and shown as the send button's spinner in Composer.
     */
    val busy = mutableStateOf(false)
    /**
     * Holds the last request's error text, if any, and is shown by ErrorLine; one state serves
     * every form of the space, so an error raised in one form also appears under the others.
     */
    val error = mutableStateOf<String?>(null)
    /**
     * The space id as text, passed as the last argument to TutoringAction and
     * SubmitAppointmentAction.
     */
    val key get() = space.toString()
}

/** The last request's error, if any. */
@Composable
private fun ErrorLine(parts: SpaceParts) {
    parts.error.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
}

/**
 * Reads a JSON array of strings under [key]. A missing key or a non-array value gives an empty
 * list, so SlotChoice then draws no slot buttons.
 */
private fun strings(key: String, json: JSONObject) = json.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList()

/**
 * Unknown or missing statuses, including "demande", fall through to "Demandé". For example, status
 * "confirme" with slot "lun 10h" gives "Confirmé : lun 10h".
 */
private fun appointmentStatus(a: JSONObject) = when (JsonUtils.string("status", a)) {
    "confirme" -> "Confirmé : ${JsonUtils.string("slot", a)}"
    "tenu" -> "Tenu"
    "non_tenu" -> "Non tenu"
    else -> "Demandé"
}

/** The appointments and, on the learner's side, the request form. */
fun LazyListScope.appointmentSection(parts: SpaceParts, appointments: List<JSONObject>) {
    item(content = headerItem("Rendez-vous"))
    // Keys carry a per-section prefix ("rdv", "pratique", "message") because these sections share
    // one LazyListScope, and lazy keys must be unique across the whole list.
    items(appointments, key = { "rdv" + JsonUtils.int(it, "id", 0) }) { AppointmentCard(parts, it) }
    // Only the learner gets the request form; the tutor acts on requests inside each
    // AppointmentCard.
    if (!parts.tutorSide) item { AppointmentRequest(parts) }
}

@Composable
private fun AppointmentRequest(parts: SpaceParts) {
    // The form's state is remembered inside its lazy item, so the typed text lasts across
    // recompositions of the list.
    val subject = remember { mutableStateOf("") }
    // Exactly two slot fields, labelled "Créneau 1" and "Créneau 2"; the count comes only from
    // this initial list.
    val slots = remember { mutableStateListOf("", "") }
    val part = remember { mutableStateOf<JSONObject?>(null) }
    OutlinedTextField(subject.value, { subject.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Sujet du rendez-vous") }, singleLine = true)
    slots.forEachIndexed { i, slot ->
        OutlinedTextField(slot, { slots[i] = it }, Modifier.fillMaxWidth(), placeholder = { Text("Créneau ${i + 1} (ex. lun 10h)") }, singleLine = true)
    }
    ErrorLine(parts)
    PrimaryButton("Demander un rendez-vous", Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // The whole `slots` list goes into the request, so empty slots are sent as they stand.
        // `part` stays null, and the third argument is null.
        TutoringAction(slots, "tutorat", null, part, subject, parts.scope, { _: JSONObject -> }, parts.busy, parts.error, parts.key) {
            subject.value = ""
            // Each slot is blanked in place rather than the list being cleared, so both slot
            // fields stay on screen for the next request.
            slots.indices.forEach { slots[it] = "" }
            ErrorMessages.showMessage("Demande envoyée à votre tuteur.")
            parts.reload()
        }.invoke()
    }
}

@Composable
private fun AppointmentCard(parts: SpaceParts, a: JSONObject) {
    // The status is read once and drives both forms below.
    val status = JsonUtils.string("status", a)
    SectionCard {
        Text(JsonUtils.string("subject", a) ?: "", fontWeight = FontWeight.SemiBold)
        Text(appointmentStatus(a), style = MaterialTheme.typography.bodySmall)
        // The meeting link opens in the browser (ShareAction 9).
        JsonUtils.string("meeting_link", a)?.takeIf { it.isNotBlank() }?.let { SecondaryButton("Rejoindre : $it", Modifier.fillMaxWidth(), onClick = ShareAction(LocalContext.current, a, 9)) }
        // A blank or missing report shows nothing.
        JsonUtils.string("report", a)?.takeIf { it.isNotBlank() }?.let { Text("Compte rendu : $it", style = MaterialTheme.typography.bodySmall) }
        // Only the tutor sees a form, and at most one: "demande" gives the slot choice and
        // "confirme" the report. Other statuses ("tenu", "non_tenu", missing) show the card alone.
        if (parts.tutorSide && status == "demande") SlotChoice(parts, a)
        if (parts.tutorSide && status == "confirme") ReportForm(parts, a)
    }
}

/** The tutor picks one of the slots asked for and gives the meeting link. */
@Composable
private fun SlotChoice(parts: SpaceParts, a: JSONObject) {
    // Empty until a slot button is tapped, so at first no button is drawn as chosen. This is the
    // value that SubmitAppointmentAction receives.
    val slot = remember { mutableStateOf("") }
    val link = remember { mutableStateOf("") }
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A slot's tap writes it into [slot] with a tap sound (StateUpdateAction 5).
        for (s in strings("slots", a)) SlotButton(s, slot.value == s) { StateUpdateAction(s, slot, 5).invoke() }
    }
    OutlinedTextField(link.value, { link.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Lien de la visio") }, singleLine = true)
    ErrorLine(parts)
    PrimaryButton("Confirmer le créneau", Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // SubmitAppointmentAction receives the states themselves (`slot`, `link`), not their
        // current text.
        SubmitAppointmentAction("tutorat", a, slot, link, parts.scope, { _: JSONObject -> }, parts.busy, parts.error, parts.key) {
            ErrorMessages.showMessage("Rendez-vous confirmé.")
            parts.reload()
        }.invoke()
    }
}

/**
 * The chosen option is drawn as a primary button with a check mark, the others as secondary ones.
 * PracticeForm uses the same button for its kind choice.
 */
@Composable
private fun SlotButton(label: String, chosen: Boolean, onClick: () -> Unit) =
    if (chosen) PrimaryButton("✓ $label", Modifier, onClick = onClick) else SecondaryButton(label, Modifier, onClick = onClick)

/** The tutor's report on a confirmed appointment. */
@Composable
private fun ReportForm(parts: SpaceParts, a: JSONObject) {
    // The "Séance tenue" switch starts on, so the tutor must turn it off to report a session as
    // not held.
    val held = remember { mutableStateOf(true) }
    val report = remember { mutableStateOf("") }
    val nextStep = remember { mutableStateOf("") }
    val nextDue = remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Séance tenue", Modifier.weight(1f))
        Switch(held.value, { held.value = it })
    }
    // Pairs each state with its placeholder to draw three multi-line fields. The due date is free
    // text; nothing here checks the AAAA-MM-JJ form.
    for ((state, hint) in listOf(report to "Compte rendu", nextStep to "Prochaine étape", nextDue to "Échéance (AAAA-MM-JJ)")) {
        OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(hint) })
    }
    ErrorLine(parts)
    PrimaryButton("Envoyer le compte rendu", Modifier.fillMaxWidth().padding(top = 6.dp)) {
        // Report(a) is built from the appointment object; held, report, nextStep and nextDue are
        // passed as states for the action to read.
        TutoringAction(Report(a), held, report, nextStep, nextDue, parts.scope, { _: JSONObject -> }, parts.busy, parts.error, parts.key) {
            ErrorMessages.showMessage("Compte rendu enregistré.")
            parts.reload()
        }.invoke()
    }
}

/** The practices handed in and, on the learner's side, the hand-in form (text, link or file). */
fun LazyListScope.practiceSection(parts: SpaceParts, practices: List<JSONObject>) {
    item(content = headerItem("Pratiques"))
    items(practices, key = { "pratique" + JsonUtils.int(it, "id", 0) }) { p ->
        SectionCard {
            Text(JsonUtils.string("title", p) ?: "", fontWeight = FontWeight.SemiBold)
            // listOfNotNull drops missing fields and the filter below drops blank ones before
            // joining. For example, kind "exercice", a blank description, no url and file_name
            // "td1.pdf" give "exercice · td1.pdf".
            val detail = listOfNotNull(JsonUtils.string("kind", p), JsonUtils.string("description", p), JsonUtils.string("url", p), JsonUtils.string("file_name", p))
            Text(detail.filter { it.isNotBlank() }.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
        }
    }
    // Only the learner hands in practices; the tutor sees just the list.
    if (!parts.tutorSide) item { PracticeForm(parts) }
}

@Composable
private fun PracticeForm(parts: SpaceParts) {
    val context = LocalContext.current
    val showForm = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val kind = remember { mutableStateOf("exercice") }
    val file = remember { mutableStateOf<Uri?>(null) }
    val sending = remember { mutableStateOf(false) }
    // GetContent yields null when the picker is cancelled, so cancelling also clears a file chosen
    // before.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { file.value = it }
    // While collapsed, only the opening button is drawn. Every remember above runs before this
    // return, so the form's values are kept when it is opened and closed again.
    if (!showForm.value) return SecondaryButton("Remettre une pratique", Modifier.fillMaxWidth()) { showForm.value = true }
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The kind choice reuses SlotButton's chosen and unchosen look. The stored value is the
        // lowercase key ("exercice", "projet", "lecture"), not the label.
        for ((value, label) in listOf("exercice" to "Exercice", "projet" to "Projet", "lecture" to "Lecture")) SlotButton(label, kind.value == value) { kind.value = value }
    }
    OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Titre de la pratique") }, singleLine = true)
    OutlinedTextField(description.value, { description.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Description ou lien (http…)") })
    // Once a file is picked, the button's label becomes the first element of AppUtils.getFileInfo
    // for that uri. Tapping again replaces the file.
    SecondaryButton(file.value?.let { app.content.AppUtils.getFileInfo(context, it).first } ?: "Joindre un fichier", Modifier.fillMaxWidth()) { picker.launch("*/*") }
    // The hand-in button (DropdownSection: "Remettre", off while sending) runs PlaybackStartAction.
    val handIn = remember(parts, context) { DropdownSection(parts.tutorId, parts.learnerId, parts.scope, sending, file, description, kind, title, showForm, context) { parts.reload() } }
    handIn.invoke(currentComposer, 0)
}

/** The conversation: text, voice note (VoiceRecorder) or file; [writable] while the subscription is live. */
fun LazyListScope.conversationSection(parts: SpaceParts, messages: SnapshotStateList<JSONObject>, writable: Boolean = true) {
    item(content = headerItem("Conversation"))
    items(messages, key = { "message" + JsonUtils.int(it, "id", 0) }) { m ->
        val mine = (JsonUtils.string("from", m) ?: "learner") == (if (parts.tutorSide) "tutor" else "learner")
        // The checks run in order: voice first, then file, then text. For example, content "voici"
        // with file_name "td.pdf" gives "voici 📎 td.pdf", and blank content gives "📎 td.pdf".
        val body = when {
            JsonUtils.bool("voice", m) -> "🎤 Note vocale"
            JsonUtils.string("file_name", m) != null -> listOfNotNull(JsonUtils.string("content", m)?.takeIf { it.isNotBlank() }, "📎 ${JsonUtils.string("file_name", m)}").joinToString(" ")
            else -> JsonUtils.string("content", m) ?: ""
        }
        Text((if (mine) "Vous : " else if (parts.tutorSide) "Apprenant : " else "Tuteur : ") + body, Modifier.fillMaxWidth())
    }
    // When not writable, the history stays visible but no composer is added.
    if (writable) item { Composer(parts, messages) }
}

@Composable
private fun Composer(parts: SpaceParts, messages: SnapshotStateList<JSONObject>) {
    val context = LocalContext.current
    val text = remember { mutableStateOf("") }
    val status = remember { mutableStateOf<String?>(null) }
    // A counter shared by text, voice and file sends; the three actions below all get the same
    // instance.
    val sent = remember { mutableIntStateOf(0) }
    // Built once with the application context. The same recorder object is started by the buttons
    // below and then handed to SubmitAction.
    val recorder = remember { VoiceRecorder(context.applicationContext) }
    val recording = remember { mutableStateOf(false) }
    // Text, voice notes and files all post to this one endpoint for the space.
    val endpoint = "tutorat/messages?espace=${parts.space}"
    val unused = remember { mutableStateOf<Any?>(null) }
    // A cancelled pick passes a null uri straight to UriUploadHandler. The states are passed
    // through asStrings to match its parameter types.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        UriUploadHandler(parts.scope, context, text, parts.busy.asStrings(), endpoint, status.asStrings(), parts.error.asStrings(), messages, sent, unused.asStrings(), unused.asStrings(), unused.asStrings(), unused.asStrings()).invoke(uri)
    }
    // Recording starts only after the permission is granted. `recording` takes the recorder's own
    // answer, so if start fails the button still reads "Note vocale".
    val microphone = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) { recorder.start(); recording.value = recorder.isRecording() } else ErrorMessages.showMessage("Autorisez le micro pour enregistrer une note vocale.")
    }
    OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(if (parts.tutorSide) "Écrire à l'apprenant" else "Écrire au tuteur") })
    status.value?.let { Text("$it…", style = MaterialTheme.typography.bodySmall) }
    // The spinner follows the shared `busy` state, so it also turns on while a voice note or file
    // from this composer is being sent.
    PrimaryButton("Envoyer", Modifier.fillMaxWidth().padding(top = 6.dp), loading = parts.busy.value) {
        SubmitAction(text, parts.scope, parts.busy, endpoint, status, parts.error, messages, sent, unused, unused, unused, unused).invoke()
    }
    Row(Modifier.padding(top = 6.dp)) {
        // One button toggles between starting and ending a note; the label follows `recording`.
        SecondaryButton(if (recording.value) "Terminer et envoyer la note" else "Note vocale", Modifier.weight(1f)) {
            when {
                recording.value -> {
                    // The flag is cleared before sending, so the button returns to "Note vocale"
                    // whatever the send's outcome.
                    recording.value = false
                    SubmitAction(recorder, parts.scope, parts.busy, endpoint, status, parts.error, messages, sent, unused, unused, unused, unused).invoke()
                }
                // With the permission already granted, recording starts at once; otherwise the
                // system prompt is shown and the launcher's callback starts it.
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED -> {
                    recorder.start(); recording.value = recorder.isRecording()
                }
                else -> microphone.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
        Spacer(Modifier.width(8.dp))
        SecondaryButton("Joindre un fichier", Modifier.weight(1f)) { picker.launch("*/*") }
    }
}

/**
 * This changes only the state's static type for callers that expect String states. Because of type
 * erasure the cast performs no runtime check, and the same state object is passed on.
 */
@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.asStrings() = this as MutableState<String>

/** The tutor sets an objective for the learner, with an optional due date. */
fun LazyListScope.tutorObjectiveForm(parts: SpaceParts) = item {
    // Remembered inside the lazy item, so the typed objective lasts across list recompositions.
    val title = remember { mutableStateOf("") }
    val due = remember { mutableStateOf("") }
    // A separate saving flag from the space's shared `busy`, so the objective form doesn't disable
    // the other forms.
    val saving = remember { mutableStateOf(false) }
    OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Objectif pour l'apprenant") }, singleLine = true)
    // Optional; the text is passed to ComposableContent as typed, with no date check here.
    OutlinedTextField(due.value, { due.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Échéance (AAAA-MM-JJ, facultative)") }, singleLine = true)
    // The first-commit confirm button ("Ajouter"): it launches DelayedLaunchAction with the form's states.
    ComposableContent(parts.scope, parts.tutorId, parts.learnerId, { ErrorMessages.showMessage("Objectif fixé."); parts.reload() }, title, due, saving)
        .invoke(currentComposer, 0)
}
