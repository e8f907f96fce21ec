/*
 * A deferred action whose kind number picks one branch; each branch casts the untyped first and
 * second payloads to the types it expects. Branches download a file, route to course or document
 * screens, launch coroutines, open a time picker, save settings, or toggle a list entry. Kind 0
 * returns the downloaded File and every other kind returns Unit. A payload of the wrong type
 * surfaces only when invoke runs, as a ClassCastException.
 */
package app.content

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
// pending import app.navigation.ContentKind
import app.books.CourseRoute
import app.books.CourseState
import app.books.EnrollCourseAction
import app.books.LearnRoute
import app.books.NavigationHolder
import app.books.Pdf
import app.navigation.PendingPurchase
import app.content.SessionManager
import app.content.SessionManager as Session
import app.books.SoundPlayer
import app.books.SubscribeToCourse
import app.books.UpsellInfo
import app.books.WebLink
import app.tutoring.AppState
// pending import app.screens.DocumentItem
// pending import app.screens.LoadCourse
import app.tutoring.LoadingState
import app.tutoring.LocalStore
import app.screens.SendJson
import app.tutoring.TimeSetListener
import com.pellador.app.PelladorApp
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A deferred action: [kind] selects what runs and how [first] and [second] are used.
 */
class BackgroundAction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : () -> Any {

    /**
     * Takes the string payload first and forwards it as second, so both argument orders build the
     * same action.
     */
    constructor(second: String, first: Any?, kind: Int) : this(first, kind, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Downloads the file once; writes to a ".part" file first, then renames it.
            val dst = first as File
            val urlString = second as String
            // A file that exists but has zero length counts as missing and is fetched again.
            if (!dst.exists() || dst.length() <= 0L) {
                val conn = URL(urlString).openConnection() as HttpURLConnection
                try {
                    conn.connectTimeout = 15000; conn.readTimeout = 60000
                    conn.setRequestProperty("User-Agent", "Learnhub Android 1.3.1")
                    // The bearer token is added only for URLs on the site's own hosts, so other
                    // hosts never receive it.
                    if (ApiClient.isSiteUrl(urlString)) {
                        ApiClient.authToken?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                    }
                    val code = conn.responseCode
                    // 401 and 403 get their own subscribers-only message before the general
                    // non-200 check.
                    if (code == 401 || code == 403) {
                        throw NetworkException("Ce fichier est réservé aux inscrits.", code)
                    }
                    if (code != 200) {
                        throw NetworkException("Fichier indisponible.", code)
                    }
                    // Copying into the sibling ".part" file keeps dst absent while bytes arrive,
                    // so an interrupted copy is retried on the next run instead of being kept as
                    // complete.
                    val tmp = File(dst.path + ".part")
                    conn.inputStream.use { input -> tmp.outputStream().use { output -> input.copyTo(output) } }
                    tmp.renameTo(dst)
                } finally {
                    // Runs even when a status check or the copy throws.
                    conn.disconnect()
                }
            }
            dst
        }
        1 -> {
            val nodePath = first as UpsellInfo
            val slug = nodePath.slug
            // A signed-out user goes to the learn route, a paid course (price above 0.0) starts a
            // subscription, and a free course enrolls directly.
            if (Session.loggedInUser() == null) {
                NavigationHolder.selectTab(LearnRoute(slug))
            } else if (nodePath.price > 0.0) {
                val cid = nodePath.courseId
                if (Session.loggedInUser() == null) {
                    NavigationHolder.pendingAction = PendingPurchase(cid, 0, slug)
                    NavigationHolder.selectTab(CourseRoute(slug))
                } else {
                    PelladorApp.scope.launch { SubscribeToCourse(cid, slug)() }
                }
            } else {
                // The loading flag is set before the launch, and EnrollCourseAction receives the
                // same state object.
                val loading = second as MutableState<Boolean>
                loading.value = true
                PelladorApp.scope.launch(block = EnrollCourseAction(nodePath, loading))
            }
            Unit
        }
        2 -> {
// pending             val state = second as CourseState
// pending             (first as CoroutineScope).launch(block = LoadCourse(state))
            Unit
        }
        3 -> {
            (first as (String, String) -> Unit)("profile_type", second as String)
            Unit
        }
        4 -> {
// pending             val url = (second as ChatMessageFile).url
// pending             (first as (String) -> Unit)(url)
            Unit
        }
        5 -> {
            // Opens the course from first at the chapter named by second.
// pending             SessionManager.open(first as CourseInfo, second as String, ContentKind.Chapter)
            Unit
        }
        6 -> {
            val context = first as Context
            val hour = second as MutableIntState
            // The dialog opens at the stored hour with minute 0 in 24-hour mode, and the listener
            // gets the same MutableIntState.
            val listener = TimeSetListener(context, 0, hour)
            TimePickerDialog(context, listener, hour.intValue, 0, true).show()
            Unit
        }
        7 -> {
            val body = second as JSONObject
            (first as CoroutineScope).launch(block = SendJson(body))
            Unit
        }
        8 -> {
            // Every pair is stored before a single sync; the sound, the callback and the switch to
            // the agenda screen follow in that order.
// pending             for ((key, value) in first as Map<String, String>) {
// pending                 LocalStore.store().put(key, value)
// pending             }
// pending             LocalStore.sync()
// pending             SoundPlayer.playSuccess()
// pending             (second as () -> Unit)()
// pending             AppState.setScreen("agenda")
            Unit
        }
        9 -> {
            LoadingState.setLoading(false)
            // Second is taken as a path without its leading slash, so "help" becomes "/help".
            val path = "/" + (second as String)
            val title = first as String
            NavigationHolder.selectSecondary(WebLink(path, title))
            Unit
        }
        10 -> {
            // Toggles the item in the list.
            val list = first as SnapshotStateList<String>
            val item = second as String
            // Because add happens only when the item is absent, this branch never puts a duplicate
            // into the list.
            if (list.contains(item)) {
                list.remove(item)
            } else {
                list.add(item)
            }
            Unit
        }
        11 -> {
            (first as (String) -> Unit)(second as String)
            Unit
        }
        else -> {
            // Handles kind 12 and any other unmatched value; a null title falls back to
            // "Document".
// pending             val title = (first as DocumentItem).title ?: "Document"
// pending             NavigationHolder.selectSecondary(Pdf(second as String, title))
            Unit
        }
    }
}
