/*
 * The screens' helpers that Java lambdas call as ComposeScreens statics: the refresh of a tutoring
 * space's conversation (after sendMessageWithAttachment; pollingLoop re-runs it every 5 s) and the
 * titled empty block of a space whose texts are string resources (RowComposeWrapper restarts it).
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.books.EmptyState
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.json.JsonUtils
import org.json.JSONObject
import kotlinx.coroutines.launch

object ComposeScreens {
    /**
     * The conversation of tutor [tutorId] with learner [learnerId] (GET tutorat/espace/{the other party},
     * its "messages"); when it changed, [store] takes it and [listState] goes to its last message. A
     * failed request keeps what shows.
     */
    @JvmStatic
    suspend fun fetchMessages(store: SnapshotStateList<JSONObject>, tutorId: Int, learnerId: Int, listState: LazyListState) {
        val other = if (SessionManager.currentUser?.id == learnerId) tutorId else learnerId
        val reply = try {
            ApiClient.fetchJson("tutorat/espace/$other", false)
        } catch (e: NetworkException) {
            return
        }
        val loaded = JsonUtils.array("messages", reply).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
        // A message sent while the request was out (newer than the reply's last) stays.
        val last = loaded.maxOfOrNull { JsonUtils.int(it, "id", 0) } ?: 0
        val messages = loaded + store.filter { JsonUtils.int(it, "id", 0) > last }
        if (messages.map { it.toString() } == store.map { it.toString() }) return
        store.clear()
        store.addAll(messages)
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }

    /** A round picture from [url] (an empty circle until it loads). */
    @JvmStatic
    @Composable
    fun ImageAvatar(url: String?, modifier: Modifier) = app.ui.RemoteImage(url, modifier)

    /** The picture at [url] (MultiContent 1). */
    @JvmStatic @Composable
    fun showImage(url: String, modifier: Modifier = Modifier, contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Crop, description: String? = null) = app.ui.RemoteImage(url, modifier, contentScale, description)

    /** A book as a row that acts when touched, with the optional [label] of what the touch does (DelegatedContent 0 restarts it). */
    @JvmStatic
    @Composable
    fun showActionButton(book: app.content.BookCard, label: String? = null, onClick: () -> Unit) = app.screens.showActionButton(book, label, onClick)

    /** The in-app reader of the PDF at [url] under [title] (ForwardingComposableLambda 1 restarts it). */
    @JvmStatic
    @Composable
    fun showPdfViewer(url: String, title: String) = BookScreens.PdfReader(app.books.Pdf(url, title))

    /** A page's [title] in large over its [subtitle] (ForwardingComposableLambda 3 restarts it). */
    @JvmStatic
    @Composable
    fun showTitle(title: String, subtitle: String) = androidx.compose.foundation.layout.Column(Modifier.padding(bottom = 12.dp)) {
        androidx.compose.material3.Text(title, style = androidx.compose.material3.MaterialTheme.typography.headlineSmall, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
        if (subtitle.isNotBlank()) androidx.compose.material3.Text(subtitle, color = app.books.AppTheme.currentColors().muted, style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }

    /** The tutors of [category] found by [query] (ForwardingComposableLambda 4 restarts it). */
    @JvmStatic
    @Composable
    fun showTutorSearch(category: String, query: String) = app.screens.showTutorSearch(category, query)

    /** A course document as a card: its [label] ("Papier" or "À lire") over its title; a touch runs [onClick]. */
    @JvmStatic
    @Composable
    fun DocumentCard(doc: model.CourseDocument, label: String, onClick: () -> Unit) = app.tutoring.DocumentRow(doc, label, onClick)

    /** A tutor's entry (name, headline, category and city); a touch runs [onClick]. */
    @JvmStatic
    @Composable
    fun showDomains(item: JSONObject, onClick: () -> Unit) = TutorRow(item, onClick)

    /**
     * A tutoring space's send (ActionLauncher): [text] and the optional [file] to the conversation of
     * tutor [tutorId] with learner [learnerId] (sendMessageWithAttachment, POST tutorat/messages);
     * [sending] holds while it goes, [messages] reload after.
     */
    @JvmStatic
    fun uploadFile(
        scope: kotlinx.coroutines.CoroutineScope, sending: androidx.compose.runtime.MutableState<Boolean>, text: androidx.compose.runtime.MutableState<String>,
        tutorId: Int, learnerId: Int, context: android.content.Context, messages: SnapshotStateList<JSONObject>, listState: LazyListState, file: android.net.Uri?,
    ) {
        if (text.value.isBlank() && file == null) return
        sending.value = true
        scope.launch { app.tutoring.sendMessageWithAttachment(file, tutorId, learnerId, context, text, messages, listState, sending) }
    }

    /** The update panel's white button (DialogContent 0). */
    @JvmStatic @Composable
    fun showCtaButton(label: String, icon: androidx.compose.ui.graphics.vector.ImageVector, action: () -> Any?) = app.screens.showCtaButton(label, icon, action)

    /** A space with nothing to show yet: the [label] title over its [description] (string resources). */
    @JvmStatic
    @Composable
    fun showSpace(label: Int, description: Int) = EmptyState(stringResource(label), stringResource(description))
}
