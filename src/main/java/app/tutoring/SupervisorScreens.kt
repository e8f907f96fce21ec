/*
 * The supervisor ("encadreur") part of the thesis space: the picker sheet (shown while
 * AppState.saving is up), the sheet for a file shared from another app (while
 * DefaultTheme.sharedUri is set), both laid by SheetHost, and the pages "echanges" (messages with
 * the encadreur) and "fichiers" (Mes fichiers) that homeScreen shows by AppState.screen.
 * homeScreen hands its vrm/etat to SupervisorEffects, which keeps it for the sheets and opens the
 * picker (encadreurLookup).
 */
package app.tutoring

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.content.ApiClient
import app.content.AppUtils
import app.content.MultipartPart
import app.content.SessionManager
import app.ui.SheetPalette
import app.viewmodel.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.json.JSONObject

object SupervisorScreens {
    /** The last vrm/etat homeScreen read (the picker's candidates and the project live there). */
    @JvmField val etat = mutableStateOf<JSONObject?>(null)
    private val folders = listOf("sources" to "Sources", "brouillons" to "Brouillons", "donnees" to "Donn\u00e9es")

    /** Keeps [etat] for the sheets and opens the picker when the user has no encadreur yet. */
    @Composable
    fun SupervisorEffects(etat: JSONObject?) {
        LaunchedEffect(etat) {
            this@SupervisorScreens.etat.value = etat
            (SupervisorRedirect(this@SupervisorScreens.etat, null) as suspend CoroutineScope.() -> Unit)(this)
            if (etat != null) encadreurLookup(etat)
        }
    }

    /**
     * The picker (StepsContent 0): vrm/etat's "encadreurs", a search past four, the chosen one
     * marked; a tap assigns (TutorRowClick). Closed, ClickActionLambda 24.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PickerSheet() {
        if (!AppState.saving.value) return
        val scope = rememberCoroutineScope()
        val loadingId = remember { mutableStateOf(0) }
        val query = remember { mutableStateOf("") }
        val payload = etat.value ?: JSONObject()
        val list = payload.optJSONArray("encadreurs")
        val all = ArrayList(List(list?.length() ?: 0) { list!!.getJSONObject(it) })
        val rows = all.filterTo(ArrayList()) { (it.optString("name") + " " + it.optString("headline")).contains(query.value.trim(), ignoreCase = true) }
        val chosen = payload.optJSONObject("encadreur")?.optInt("id") ?: 0
        ModalBottomSheet(onDismissRequest = { if (loadingId.value == 0) ClickActionLambda(24).invoke() }) {
            StepsContent(AppTheme.currentColors(), all, rows, query, chosen, scope, payload, loadingId).invoke(null, 0)
        }
    }

    /** A file shared from another app (WizardContent's shared-file sheet): send it to the encadreur or file it. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SharedFileSheet() {
        val uri = DefaultTheme.sharedUri.value ?: return
        val context = LocalContext.current
        val colors = AppTheme.currentColors()
        val scope = rememberCoroutineScope()
        val viewModel = remember(scope) { AppViewModel(scope) }
        val sending = remember { mutableStateOf(false) }
        val folder = remember { mutableStateOf("sources") }
        val fileName = remember(uri) { runCatching { AppUtils.getFileInfo(context, uri).first }.getOrElse { uri.lastPathSegment ?: "fichier" } }
        // Its "Créer mon compte" (signed out) only closes the sheet: the sign-up opens then.
        val onClose = { DefaultTheme.sharedUri.value = null; if (SessionManager.currentUser == null) NavigationAction2(9).invoke() }
        val sheet = WizardContent(SheetPalette(colors.text, colors.body, colors.muted), fileName, viewModel, etat.value ?: JSONObject(), context, uri, onClose, sending, folder)
        ModalBottomSheet(onDismissRequest = { if (!sending.value) DefaultTheme.sharedUri.value = null }) { sheet() }
    }

    /** "echanges": the messages with the encadreur (polled every 5 s), a text field and an attach button. */
    @Composable
    fun MessagesPage() {
        val context = LocalContext.current
        val colors = AppTheme.currentColors()
        val scope = rememberCoroutineScope()
        val messages = remember { mutableStateListOf<Any?>() }
        val listState = rememberLazyListState()
        val text = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<Any?>(null) }
        val sending = remember { mutableStateOf<Any?>(false) }
        val recorder = remember { VoiceRecorder(context) }
        DisposableEffect(recorder) { PermissionCallback(0, recorder).invoke(this) as DisposableEffectResult }
        val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> PermissionCallback(1, recorder).invoke(granted) }
        @Suppress("UNCHECKED_CAST")
        val voice = remember { FormActions(recorder, context, mic, scope, sending as MutableState<Boolean>, error as MutableState<String?>, messages as SnapshotStateList<JSONObject>, listState) }
        @Suppress("UNCHECKED_CAST")
        val rows = MessageItemContent(messages as List<JSONObject>, colors, emptyMap(), context)
        // syncLoop (the project synced, then a poll every 5 s) runs on a background clock, so its waits don't drive the composition's frame clock.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(Unit) { withContext(Dispatchers.Default) { runCatching { syncLoop(etat.value ?: JSONObject(), messages as SnapshotStateList<JSONObject>, listState) } } }
        val send = { part: MultipartPart? ->
            sending.value = true
            val body = text.value
            text.value = ""
            scope.launch { SendMessageCoroutine(body, part, null, context, error, messages, listState, sending) }
        }
        // A picked file goes to the encadreur as a message of its own (FileImporter, CoachScreens.importFromFile).
        @Suppress("UNCHECKED_CAST")
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(),
            FileImporter(scope, sending as MutableState<Boolean>, error as MutableState<String?>, messages as SnapshotStateList<JSONObject>, context, listState))
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text("\u00c9changes avec l'encadreur", color = colors.text, fontSize = 22.sp)
            // No encadreur yet, a message is refused ("Choisissez d'abord votre encadreur."): the picker again (ClickActionLambda 17).
            if (etat.value?.optJSONObject("encadreur") == null) SecondaryButton("Choisir mon encadreur", Modifier.fillMaxWidth().padding(top = 8.dp)) { ClickActionLambda(17).invoke() }
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
                // No message yet: the invitation to introduce oneself (TutorItemContent 1), with the encadreur's answer time.
                if (messages.isEmpty()) item {
                    val project = LocalStore.getProject() ?: etat.value?.optJSONObject("project")
                    val times = JSONObject().put("response", TutoringUi.formatResponse(TutoringUi.responseKind(project), project))
                    TutorItemContent(1, colors, times, "response").invoke(this)
                }
                items(messages.size) { i -> rows(this, i) }
            }
            if (recorder.isRecording()) Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Enregistrement\u2026 " + recorder.getElapsed() + " s", Modifier.weight(1f), color = colors.accent)
                SecondaryButton("Annuler") { RefreshAction(recorder, 0).invoke() }
            }
            OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), placeholder = { Text("Votre message") })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                SecondaryButton("Joindre un fichier", enabled = sending.value != true) { picker.launch("*/*") }
                SecondaryButton(if (recorder.isRecording()) "Arr\u00eater et envoyer" else "Note vocale", enabled = sending.value != true) { voice() }
                PrimaryButton("Envoyer", loading = sending.value == true) { if (text.value.isNotBlank()) send(null) }
            }
        }
    }

    /**
     * "fichiers": Mes fichiers by folder (FetchFilesCoroutine: syncItem, GET vrm/fichiers; rows by
     * TreeBuilder) and an upload into the chosen folder (FileUploadCoroutine → FileTransfer.upload).
     */
    @Composable
    fun FilesPage() {
        val context = LocalContext.current
        val colors = AppTheme.currentColors()
        val scope = rememberCoroutineScope()
        val tree = remember { mutableStateOf<JSONObject?>(null) }
        val busy = remember { mutableStateOf(false) }
        val message = remember { mutableStateOf<String?>(null) }
        val folder = remember { mutableStateOf("sources") }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(Unit) { (FetchFilesCoroutine(etat.value ?: JSONObject(), tree, null) as suspend CoroutineScope.() -> Unit)(this) }
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            @Suppress("UNCHECKED_CAST")
            if (uri != null) { busy.value = true; scope.launch(block = FileUploadCoroutine(folder.value, mutableStateListOf(uri), tree as MutableState<Any?>, busy as MutableState<Any?>, null) as suspend CoroutineScope.() -> Unit) }
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // The folders the reply names (vrm/fichiers: {folders: {key: label}}), as JsonLabelMapper pairs them.
            val options = tree.value?.optJSONObject("folders")?.let { f -> f.keys().asSequence().map { JsonLabelMapper(0, f)(it) as Pair<*, *> }.toList() } ?: folders
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A folder's chip makes it the one shown and uploaded into (StateUpdateAction 1).
                for ((key, label) in options) FilterChip(folder.value == key, { StateUpdateAction(key as String, folder, 1).invoke() }, { Text(label as String) })
            }
            LazyColumn(Modifier.fillMaxSize()) { TreeBuilder(colors, picker, busy, message, tree, context)(this) }
        }
    }
}

/** Appends the messages newer than the last one held (GET vrm/messages?after=id), then scrolls to the end. */
suspend fun loadNewMessages(messages: SnapshotStateList<Any?>, listState: LazyListState) {
    val last = (messages.lastOrNull() as? JSONObject)?.optInt("id") ?: 0
    val list = ApiClient.fetchJson("vrm/messages?after=$last", false).optJSONArray("messages") ?: return
    // syncLoop polls on a background dispatcher: the list that the LazyColumn measures grows on the main thread.
    withContext(Dispatchers.Main.immediate) {
        for (i in 0 until list.length()) messages.add(list.getJSONObject(i))
        if (list.length() > 0) listState.requestScrollToItem(messages.size - 1)
    }
}
