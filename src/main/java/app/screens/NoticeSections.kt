/*
 * The bodies of the sections no tab holds: the notification list (Misc, the bell's and
 * "/notifications"' destination: ScreenContentLambda 3 with MessageListLambda2 0's rows), the
 * settings (theme, UI sound, daily reminder hour), help (LinkActionHandler's links) and the files downloaded through DownloadManager.
 * Settings and help open from the menu ("Plus"): their heading is ComposeBlock.MorePageBody, whose "Plus" row goes back to the menu.
 */
package app.screens

import android.app.DownloadManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.books.AppTheme
import app.books.EmptyState
import app.books.LinkActionHandler
import app.books.NavAction
import app.books.PrimaryButton
import app.books.ScreenContentLambda
import androidx.compose.runtime.currentComposer
import app.books.SyncState
import app.books.ThemeStore
import app.content.Notice
import app.json.JsonUtils
import app.navigation.DeepLinks
import app.tutoring.MessageListLambda2
import app.tutoring.MorePageBody
import app.tutoring.NavigationAction
import app.tutoring.NotificationReadMarker
import app.ui.AppComponents
import app.ui.RequestContent
import app.ui.SectionCard
import app.ui.SelectableChip
import app.ui.rememberRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object NoticeSections {
    @Composable
    fun Notifications() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val sync = remember { SyncState("app/notifications") }
        val request = rememberRequest("app/notifications")
        // NotificationReadMarker bumps the retry count once the server has marked everything read.
        LaunchedEffect(sync.retryCount.intValue) { if (sync.retryCount.intValue > 0) request.load() }
        // Back in the app after a pause, the list is read again (ResumeEffectHandler: every resume but the first).
        val resumed = remember { androidx.compose.runtime.mutableStateOf(false) }
        androidx.lifecycle.compose.LifecycleResumeEffect(sync) { app.tutoring.ResumeEffectHandler(sync, resumed, 0)(this) }
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader("Notifications")
            RequestContent(request) { data ->
                val array = JsonUtils.jsonArray("items", data)
                val unread = (0 until array.length()).any { i -> array.optJSONObject(i)?.let { !JsonUtils.jsonBool("is_read", it) } == true }
                Column(Modifier.fillMaxSize()) {
                    if (unread) PrimaryButton("Tout marquer comme lu", Modifier.padding(horizontal = 16.dp), compact = true, outlined = true) {
                        scope.launch { NotificationReadMarker(sync).run() }
                    }
                    // The list itself, or "Aucune notification": ScreenContentLambda 3.
                    ScreenContentLambda(3, context, scope, false).invoke(data, currentComposer, 0)
                }
            }
        }
    }

    /** A row per notice: FilterListLambda 0, MessageListLambda2's notice rows (a tap marks the notice read and opens its link). */
    fun LazyListScope.notificationItems(notices: List<Notice>, scope: CoroutineScope, context: Context) =
        app.tutoring.FilterListLambda(ArrayList(notices), scope, context, 0)(this)

    @Composable
    fun Settings() {
        val context = LocalContext.current
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                MorePageBody(AppTheme.currentColors(), "Réglages", "Le thème, les sons et l'heure du rappel quotidien.")
                SectionCard {
                    Text("Thème", style = MaterialTheme.typography.titleMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for ((value, label) in listOf("system" to "Système", "light" to "Clair", "dark" to "Sombre")) {
                            SelectableChip(label, ThemeStore.themeName.value == value) { NavAction(1, value).invoke() }
                        }
                    }
                }
                SectionCard {
                    // NavigationAction 14 flips the UI-sound switch and saves it under "sound".
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Sons de l'application", Modifier.weight(1f))
                        Switch(ThemeStore.uiSound.value, { NavigationAction(14).invoke() })
                    }
                }
                SectionCard { LinkRow("Heure du rappel quotidien", LinkActionHandler(context, 7)) }
            }
        }
    }

    @Composable
    fun Help() {
        val context = LocalContext.current
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                MorePageBody(AppTheme.currentColors(), "Aide", "Les guides, les conditions et le support.")
            }
            SectionCard(Modifier.padding(horizontal = 16.dp)) {
                LinkRow("Guide de l'apprenant", LinkActionHandler(context, 4))
                LinkRow("Conditions du mémoire", LinkActionHandler(context, 8))
                LinkRow("Conditions d'utilisation", LinkActionHandler(context, 5))
                LinkRow("Espace tuteur", LinkActionHandler(context, 2))
                LinkRow("Corrections TP", LinkActionHandler(context, 3))
                LinkRow("Écrire au support (WhatsApp)", LinkActionHandler(context, 6))
            }
        }
    }

    @Composable
    fun Downloads() {
        val context = LocalContext.current
        val files = remember { downloads(context) }
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader("Téléchargements")
            if (files.isEmpty()) EmptyState("Aucun téléchargement", "Les ouvrages, certificats et fichiers téléchargés apparaissent ici.")
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(files) { file ->
                    SectionCard {
                        Text(JsonUtils.jsonString("title", file) ?: "", style = MaterialTheme.typography.titleMedium)
                        Text(if (JsonUtils.jsonBool("done", file)) "Terminé" else "En cours", color = AppTheme.currentColors().muted)
                    }
                }
            }
        }
    }

    /** The downloads DownloadManager holds, newest first: {title, done}. */
    fun downloads(context: Context): List<JSONObject> = runCatching {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                JsonUtils.jsonOf("title" to it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)),
                    "done" to (it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL))
            }.toList()
        }
    }.getOrDefault(emptyList())

    @Composable
    private fun LinkRow(label: String, onClick: () -> Unit) {
        Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), color = AppTheme.currentColors().text)
    }
}
