/*
 * Usage events sent to the backend (POST api/evenement): page views from screenTrackingAction and
 * named events such as a payment proof.
 */
package app.services

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.EmptyState
import app.books.OfferLoader
import app.books.SendAnalyticsEvent
import app.books.SyncState
import app.content.ApiClient
import app.content.SessionManager
import app.json.JsonUtils
import app.screens.MenuParts
import app.ui.AppState
import app.tutoring.CardContent
import app.tutoring.JsonNavigationAction
import app.ui.AppComponents
import app.ui.SectionCard
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import app.books.OfferActions
import app.tutoring.ModalSheetContent
import app.tutoring.OfferSectionContent

object Analytics {
    /** An icon [size] dp wide, tinted [tint] (ComposableContentLambda's search icon, PasswordFieldContent's eye). */
    @JvmStatic
    @JvmName("SizedIcon")
    @Composable
    fun SizedIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, size: Int, tint: androidx.compose.ui.graphics.Color, modifier: Modifier = Modifier, contentDescription: String? = null) =
        androidx.compose.material3.Icon(icon, contentDescription, modifier.size(size.dp), tint = tint)

    /** [SizedIcon] under TabBarContent's name (kinds 1 and 2). */
    @JvmStatic
    @JvmName("TintedIcon")
    @Composable
    fun TintedIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, size: Int, tint: androidx.compose.ui.graphics.Color, modifier: Modifier = Modifier, contentDescription: String? = null) =
        SizedIcon(icon, size, tint, modifier, contentDescription)

    /**
     * The messages of thread [sessionId] (GET tutorat/fil?k=, as loadMessages) into [list]; [error]
     * takes a failure's message, [loaded] turns true.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun loadData(list: androidx.compose.runtime.snapshots.SnapshotStateList<*>, error: androidx.compose.runtime.MutableState<*>, loaded: androidx.compose.runtime.MutableState<*>, sessionId: Any?) =
        app.tutoring.loadMessages(sessionId.toString(), list as app.content.BackStack, androidx.compose.runtime.mutableIntStateOf(0), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null), error, loaded)

    /** PollingCoroutine's refresh of thread [sessionId]: [loadData]. */
    suspend fun refreshMessages(sessionId: String, messages: androidx.compose.runtime.snapshots.SnapshotStateList<*>, pending: androidx.compose.runtime.MutableState<*>, loading: androidx.compose.runtime.MutableState<*>) =
        loadData(messages, pending, loading, sessionId)

    /** A course's chat with its tutor (ActionDispatcher2 0). */
    @JvmStatic @Composable
    fun showChatRoute(route: app.books.ChatRoute) = app.tutoring.CourseChat(route)

    /** A text button in the accent colour (ButtonContent 1). */
    @JvmStatic @Composable
    fun LinkButton(text: String, onClick: () -> Unit) = TextButton(onClick) { Text(text, fontWeight = FontWeight.SemiBold) }

    /** An outlined button (ButtonContent 2). */
    @JvmStatic @Composable
    fun OutlineButton(text: String, onClick: () -> Unit) = app.books.SecondaryButton(text, onClick = onClick)

    /** A chapter message (ScreenContent 4) and a tile (MultiContent 5), drawn in ListPieces.kt. */
    @JvmStatic @Composable fun MessageRow(message: app.content.Message, onOpen: (Any?) -> Unit) = app.books.ChapterMessageRow(message, onOpen)
    @JvmStatic @Composable fun IconTile(icon: androidx.compose.ui.graphics.vector.ImageVector, title: String, subtitle: String, count: Int, onClick: () -> Unit) = app.books.IconTileRow(icon, title, subtitle, count, onClick)

    /** One entry of a synced list (LazyListContent 3 through CourseItemContent 4): its title and detail. */
    @Composable
    fun showItem(item: org.json.JSONObject) = app.tutoring.JsonEntryRow(item)

    /** A page view of [type] (a book, course, tutor, offer or tab page) at [path]. */
    fun track(type: String, id: Int?, label: String?, path: String) {
        PelladorApp.applicationScope.launch { log("view", type, id, label, path) }
    }

    suspend fun log(event: String, itemType: String?, itemId: Int?, label: String?, path: String?) =
        SendAnalyticsEvent(event, itemType, itemId, label, path)()

    /** The offers of [type] ("" for all), loaded from opportunites; a tap opens the offer. */
    @Composable
    fun showOffers(type: String) {
        val path = "opportunites" + if (type.isEmpty()) "" else "?type=" + ApiClient.urlEncode(type)
        val sync = remember(path) { SyncState(path) }
        LaunchedEffect(path, sync.retryCount.intValue) { OfferLoader(sync, path).load() }
        val colors = AppTheme.currentColors()
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader("Opportunités")
            val offers = JsonUtils.array("offers", sync.json).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
            when {
                sync.json == null && sync.label != null -> Column(Modifier.padding(24.dp)) {
                    Text(sync.label ?: "", color = colors.text)
                    TextButton(onClick = { sync.incrementRetry() }) { Text("Réessayer") }
                }
                sync.json == null -> CircularProgressIndicator(Modifier.padding(24.dp))
                offers.isEmpty() -> EmptyState("Aucune offre pour l'instant", "Revenez bientôt : de nouvelles opportunités sont publiées chaque semaine.")
                else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                    items(offers) { offer ->
                        // The card's body is the first-commit job-offer layout (CardContent kind 2).
                        SectionCard(Modifier.fillMaxWidth().padding(bottom = 10.dp).clickable { JsonNavigationAction(9, offer).invoke() }, padding = 0.dp) {
                            CardContent(offer, colors, 2)()
                        }
                    }
                }
            }
        }
    }

    /**
     * An offer's page (GET opportunites/{slug}): its share button (OfferSectionContent 0) and its body,
     * ModalSheetContent's offer layout, whose apply dialog reloads the page once the application is sent.
     */
    @Composable
    fun showOffer(slug: String) {
        val path = "opportunites/" + ApiClient.urlEncode(slug)
        val sync = remember(path) { SyncState(path) }
        LaunchedEffect(path, sync.retryCount.intValue) { OfferLoader(sync, path).load() }
        val context = LocalContext.current
        val colors = AppTheme.currentColors()
        val showApply = remember { mutableStateOf(false) }
        val page = remember(sync, slug) { ModalSheetContent(OfferActions(sync), colors, context, slug, showApply, 3) }
        val data = sync.json
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { AppComponents.ScreenHeader("Offre") }
                remember(sync, context, colors) { OfferSectionContent(sync, context, colors, 0) }.invoke(currentComposer, 0)
            }
            when {
                data == null && sync.label != null -> Column(Modifier.padding(24.dp)) {
                    Text(sync.label ?: "", color = colors.text)
                    TextButton(onClick = { sync.incrementRetry() }) { Text("Réessayer") }
                }
                data == null -> CircularProgressIndicator(Modifier.padding(24.dp))
                else -> page(data)
            }
        }
    }

    /** A dialog of [data]'s title and message: its confirm button ([data]'s "confirm", or "OK") runs [onConfirm], "Annuler" and a dismiss [onDismiss] (DialogContent 4). */
    @JvmStatic @Composable
    fun showDialog(data: org.json.JSONObject, onConfirm: () -> Unit, onDismiss: () -> Unit) =
        androidx.compose.material3.AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm) { Text(JsonUtils.string("confirm", data) ?: "OK") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
            title = JsonUtils.string("title", data)?.let { t -> { Text(t) } },
            text = (JsonUtils.string("message", data) ?: JsonUtils.string("body", data))?.let { m -> { Text(m) } },
        )

    /** The "Plus" tab (NavTab.More): the menu's entries as a page (no other body is known). */
    @Composable
    fun showSection() {
        MenuParts.Panel(SessionManager.currentUser, AppTheme.isDarkTheme(), AppTheme.currentColors(), AppState.snapshot(), LocalContext.current)
    }
}
