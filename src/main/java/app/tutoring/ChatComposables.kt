/*
 * The course's conversations: the chat with a course's tutor (ChatRoute, Analytics.showChatRoute:
 * GET messages/fil listed by ScreenContent 2, MessagingScreenLambda's input row, sendFileMessage), the threads list (Threads →
 * ThreadsSection, pollTutorat's "threads") and one thread (ThreadRoute → ChatScreen: loadMessages
 * GET tutorat/fil?k=, sendMessage POST tutorat/envoyer), plus the small actions MessageListLambda2's
 * rows and MessagingHeaderLambda call.
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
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
import androidx.compose.ui.window.Dialog
import app.books.ChapterRoute
import app.books.ChatRoute
import app.books.EmptyState
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.content.ApiClient
import app.content.AppUtils
import app.content.BackStack
import app.content.ChapterItem
import app.content.MultipartPart
import app.content.NetworkException
import app.content.Notice
import app.content.Plan
import app.json.JsonUtils
import app.screens.BottomBarContent
import app.ui.AppComponents
import app.ui.ChatPalette
import app.ui.SectionCard
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private fun objectsOf(key: String, json: JSONObject?) = JsonUtils.array(key, json).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

/** The chat with a course's tutor: the conversation (ScreenContent 2, reloaded after each send) and the input row. */
@Composable
fun CourseChat(route: ChatRoute) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val sending = remember { mutableStateOf(false) }
    val text = remember { mutableStateOf("") }
    val sent = remember { mutableIntStateOf(0) }
    val messages = remember { mutableStateListOf<ChatMessage>() }
    val error = remember { mutableStateOf<String?>(null) }
    val opened = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf<String?>(null) }
    val conversation = remember(route) { ConversationState(route.name, sending) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { sendFileMessage(route, sending, context, uri, sent) }
    }
    LaunchedEffect(route, sent.intValue) {
        try {
            val d = ApiClient.fetchJson("messages/fil?course_id=${route.courseId}&contact_id=${route.contactId}", false)
            messages.clear()
            messages.addAll(objectsOf("messages", d).map(::chatMessage))
            error.value = null
        } catch (e: NetworkException) {
            error.value = e.message
        }
    }
    // The text on its way shows as the list's busy row while it is sent.
    LaunchedEffect(sending.value) { busy.value = if (sending.value) text.value.trim().ifEmpty { null } else null }
    Column(Modifier.fillMaxSize()) {
        AppComponents.ScreenHeader(route.name)
        Text(route.course, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp)) {
            error.value?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            if (messages.isEmpty() && error.value == null) item { Text("Posez votre question au tuteur : il vous répond ici.", Modifier.padding(vertical = 12.dp)) }
            ScreenContent(messages, opened, busy, conversation, 2).invoke(this)
        }
        MessagingScreenLambda(launcher, scope, route, sending, text, sent)()
    }
    // A tapped picture, full width; a tap closes it.
    opened.value?.let { url ->
        Dialog({ opened.value = null }) { AsyncImage(url, null, Modifier.fillMaxWidth().clickable { opened.value = null }) }
    }
}

/** A message of messages/fil as the chat's rows read it. */
private fun chatMessage(m: JSONObject) = ChatMessage(
    JsonUtils.bool("mine", m), null, JsonUtils.bool("is_broadcast", m), JsonUtils.string("file_url", m),
    JsonUtils.string("attachment_name", m), null, JsonUtils.string("content", m).orEmpty(), JsonUtils.string("created_at", m).orEmpty(),
    JsonUtils.int(m, "id", 0),
)

/** The learner's course threads (GET tutorat/fils, its "threads"); a row opens the thread. */
@Composable
fun ThreadsSection() = BottomBarContent {
    val data = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { pollTutorat(data, error) }
    Column(Modifier.fillMaxSize()) {
        AppComponents.ScreenHeader("Messages")
        val threads = objectsOf("threads", data.value)
        when {
            data.value == null && error.value != null -> EmptyState("Chargement impossible", error.value ?: "")
            data.value == null -> Text("Chargement…", Modifier.padding(16.dp))
            threads.isEmpty() -> EmptyState("Aucune discussion", "Inscrivez-vous à un tutorat pour échanger avec son tuteur.")
            else -> LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                items(threads.size) { i ->
                    val t = threads[i]
                    SectionCard(Modifier.fillMaxWidth().padding(bottom = 8.dp).clickable { JsonNavigationAction(16, t).invoke() }) {
                        Text(JsonUtils.string("title", t) ?: "", fontWeight = FontWeight.SemiBold)
                        Text(JsonUtils.string("name", t) ?: "", color = MaterialTheme.colorScheme.onSurfaceVariant)
                        JsonUtils.string("last", t)?.let { Text(it, maxLines = 1) }
                    }
                }
            }
        }
    }
}

/** One thread: its messages (reloaded every 5 s while nothing is being sent), a chapter to tie a message to, a file. */
@Composable
fun ChatScreen(key: String, chapterId: Int?, chapterLabel: String?) = BottomBarContent {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val messages = remember { mutableStateListOf<JSONObject>() }
    val count = remember { mutableIntStateOf(0) }
    val thread = remember { mutableStateOf<Any?>(null) }
    val chapters = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val loaded = remember { mutableStateOf<Any?>(null) }
    val chapter = remember { mutableStateOf(chapterId) }
    val page = remember { mutableIntStateOf(1) }
    val sending = remember { mutableStateOf<String?>(null) }
    val outgoing = remember { mutableStateOf<Any?>(null) }
    val text = remember { mutableStateOf("") }
    val picked = remember { mutableStateOf<Uri?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { picked.value = it }
    // The thread's messages are refilled on the main thread, where the list that shows them is measured.
    LaunchedEffect(key) { withContext(Dispatchers.Main.immediate) { BlankValueRetryTask(sending, key, messages, count, thread, chapters, error, loaded) } }
    val palette = ChatPalette.current()
    Column(Modifier.fillMaxSize()) {
        AppComponents.ScreenHeader(JsonUtils.string("title", thread.value as JSONObject?) ?: "Discussion")
        if (chapterLabel != null) Text("À propos de : $chapterLabel", Modifier.padding(horizontal = 16.dp))
        LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp)) {
            (error.value as String?)?.let { e ->
                item { Text(e, color = MaterialTheme.colorScheme.error) }
                item { TextButton({ scope.launch(block = SyncDataCoroutine(key, messages, count, thread, chapters, error, loaded)) }) { Text("Réessayer") } }
            }
            val rows = MessageListLambda2(messages, palette, context, 3)
            items(messages.size) { rows(this, it) }
        }
        @Suppress("UNCHECKED_CAST")
        val chips = (chapters.value as List<Pair<Int, String>>?).orEmpty()
        if (chips.isNotEmpty()) LazyRow(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            val chip = MessageListLambda2(chips, chapter, page, 1)
            items(chips.size) { chip(this, it) }
        }
        picked.value?.let { uri -> Text("Fichier joint : " + AppUtils.getFileInfo(context, uri).first, Modifier.padding(horizontal = 16.dp)) }
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            SecondaryButton("Joindre") { launcher.launch("*/*") }
            OutlinedTextField(text.value, { text.value = it }, Modifier.weight(1f).padding(horizontal = 6.dp), placeholder = { Text("Votre message") }, maxLines = 4)
            PrimaryButton("Envoyer", loading = sending.value != null) {
                val uri = picked.value
                if (text.value.isBlank() && uri == null) return@PrimaryButton
                sending.value = text.value.trim()
                outgoing.value = uri ?: text.value
                scope.launch {
                    val part = uri?.let { u -> AppUtils.getFileInfo(context, u).let { (n, m) -> MultipartPart("file", n, m) { context.contentResolver.openInputStream(u)!! } } }
                    sendMessage(mapOf("content" to (sending.value ?: "")), part, key, chapter, outgoing, sending, messages, count, thread, chapters, error, loaded)
                    if (outgoing.value == null) { text.value = ""; picked.value = null }
                }
            }
        }
    }
}

/** GET tutorat/fil?k=[key]: the thread into [thread], its course's chapters (id, title) into [chapters], its messages into [messages]. */
@Suppress("UNCHECKED_CAST")
suspend fun loadMessages(key: String, messages: BackStack, count: MutableIntState, thread: MutableState<*>, chapters: MutableState<*>, error: MutableState<*>, loaded: MutableState<*>) {
    try {
        val d = ApiClient.fetchJson("tutorat/fil?k=" + ApiClient.urlEncode(key), false)
        (thread as MutableState<Any?>).value = JsonUtils.obj("thread", d)
        (chapters as MutableState<Any?>).value = objectsOf("chapters", d).map { JsonUtils.int(it, "id", 0) to (JsonUtils.string("title", it) ?: "") }
        val list = objectsOf("messages", d)
        if (list.map { it.toString() } != messages.map { it.toString() }) { messages.clear(); messages.addAll(list) }
        count.intValue = list.size
        (error as MutableState<Any?>).value = null
    } catch (e: NetworkException) {
        (error as MutableState<Any?>).value = e.message ?: "Chargement impossible."
    }
    (loaded as MutableState<Any?>).value = true
}

/** A row's tap: kind 0 marks [a] (a Notice) read in [b] (a scope) if it is unread and opens its link in the app; kind 1 opens chapter [a] of course [c] (its slug). */
class ItemClickAction(private val a: Any, private val b: Any, private val c: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val notice = a as Notice
            if (!notice.read) (b as CoroutineScope).launch(block = MarkNotificationReadCoroutine(notice))
            app.navigation.DeepLinks.open(c as Context, notice.link ?: "/notifications")
        } else {
            NavigationHolder.pushScreen(ChapterRoute((a as ChapterItem).id, c as String))
        }
    }
}

/** Selects chapter [chapterId] (a second tap clears it) and goes back to the first page (ToggleSelection). */
class ChapterSelectAction(private val chapterId: Int, private val selected: MutableState<Int?>, private val page: MutableIntState) : () -> Unit {
    override fun invoke() {
        ToggleSelection(chapterId, selected, page).invoke()
    }
}

/** Opens a message's attachment: kind 1 downloads [url] under the message's attachment_name. */
class AttachmentOpenAction(private val kind: Int, private val context: Context, private val url: String, private val item: JSONObject) : () -> Unit {
    override fun invoke() {
        AppUtils.downloadFile(context, url, JsonUtils.string(if (kind == 1) "attachment_name" else "file_name", item) ?: "fichier")
    }
}

/** A chapter entry of a course outline: its marks, dimmed and untappable while locked. */
@Composable
fun ChapterAccessAction(chapter: ChapterItem, onClick: () -> Unit) {
    val mark = if (chapter.done) "✓ " else if (chapter.read) "• " else ""
    Column(Modifier.fillMaxWidth().clickable(enabled = !chapter.locked, onClick = onClick).padding(vertical = 10.dp)) {
        Text(mark + chapter.title, color = if (chapter.locked) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface)
        if (chapter.locked) Text(chapter.lockReason ?: "Verrouillé", style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * A date (today or later) then a time picker (at 18:00); the choice goes into [date] as
 * "yyyy-MM-dd HH:mm": ClickAction's date picker (its id 1, with the time).
 */
fun showDateTimePicker(context: Context, date: MutableState<String>) {
    ClickAction(1, context, { picked: Any? -> date.value = picked as String }, true).invoke()
}

/** An outlined link: [icon], the link's [title] and its small [tag] (a kind, e.g. "PDF"), [onClick] opens it. */
@Composable
fun LinkButton(icon: androidx.compose.ui.graphics.vector.ImageVector, tag: String, title: String, onClick: () -> Unit) =
    androidx.compose.material3.OutlinedButton(onClick, Modifier.fillMaxWidth()) {
        androidx.compose.material3.Icon(icon, null)
        Text(title, Modifier.weight(1f).padding(horizontal = 8.dp), maxLines = 1)
        Text(tag, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

/** A round icon button: [icon] described by [label], on [background] in [tint]; [onClick] acts (a dismiss, say). */
@JvmName("showIconButton")
@Composable
fun showIconButton(
    icon: androidx.compose.ui.graphics.vector.ImageVector, label: String,
    background: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Transparent,
    tint: androidx.compose.ui.graphics.Color = MaterialTheme.colorScheme.onSurface, onClick: () -> Unit,
) = androidx.compose.material3.IconButton(onClick, colors = androidx.compose.material3.IconButtonDefaults.iconButtonColors(containerColor = background, contentColor = tint)) {
    androidx.compose.material3.Icon(icon, label)
}

/** Posts a reminder (vrm/rappels {title, due_at, file}) about [file]; refuses a blank title or date. */
fun addReminder(scope: CoroutineScope, title: MutableState<String>, file: JSONObject, date: MutableState<String>, context: Context) {
    if (title.value.isBlank() || date.value.isBlank()) {
        ErrorMessages.showMessage("Donnez un titre et une date au rappel.")
        return
    }
    scope.launch {
        try {
            ApiClient.postJson("vrm/rappels", JSONObject().put("title", title.value.trim()).put("due_at", date.value).put("file", file))
            title.value = ""
            ErrorMessages.showMessage("Rappel ajouté.")
        } catch (e: NetworkException) {
            ErrorMessages.showMessage(e.message ?: "Erreur.")
        }
    }
}
