/*
 * The requests of a tutoring space that its Java click actions call through ChatComposablesKt
 * (startRequest: appointments, reports, objectives; submitSearch: text, voice and file messages),
 * the suspend blocks they launch, and the shared base of the items a space opens.
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ActionRunner
import app.content.ApiClient
import app.content.AppUtils
import app.content.MultipartPart
import app.content.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

typealias DisplayState = SessionItemState
typealias AppointmentHolder = SessionItemState

/**
 * Posts [body] to [path] of the space [space] (the other party's id, sent as `espace`) in [scope]:
 * [busy] is true meanwhile and [error] holds the failure's text; on success (with the success
 * sound when [sound]) [onResult] gets the reply and [onDone] runs. [defaults] is the
 * default-argument mask the Java callers pass along; unused.
 */
@Suppress("UNCHECKED_CAST")
fun startRequest(
    scope: CoroutineScope, onResult: (JSONObject) -> Unit, busy: MutableState<*>, error: MutableState<*>,
    space: String, onDone: () -> Unit, path: String, body: JSONObject, sound: Boolean, defaults: Int,
) {
    val busyFlag = busy as MutableState<Any?>
    val errorText = error as MutableState<Any?>
    busyFlag.value = true
    errorText.value = null
    scope.launch {
        try {
            val reply = ApiClient.postJson(if (space.isEmpty()) path else "$path?espace=$space", body)
            if (sound) SoundPlayer.playSuccess()
            onResult(reply)
            onDone()
        } catch (e: NetworkException) {
            errorText.value = e.message ?: "Erreur."
        } finally {
            busyFlag.value = false
        }
    }
}

/**
 * Sends a message of a conversation (multipart POST [endpoint]: [fields] and [part]) in [scope]:
 * [busy] is true and [status] shows [label] meanwhile; the reply's `message` joins [messages] and
 * [sent] counts the messages sent; a failure's text goes to [error]. The four trailing states of
 * the callers' form are not read.
 */
@Suppress("UNCHECKED_CAST")
fun submitSearch(
    scope: CoroutineScope, busy: MutableState<*>, endpoint: String, status: MutableState<*>, error: MutableState<*>,
    messages: SnapshotStateList<*>, sent: MutableIntState, s1: MutableState<*>, s2: MutableState<*>, s3: MutableState<*>,
    s4: MutableState<*>, fields: Map<String, String>, part: MultipartPart?, label: String,
) {
    val busyFlag = busy as MutableState<Any?>
    val statusText = status as MutableState<Any?>
    val errorText = error as MutableState<Any?>
    busyFlag.value = true
    errorText.value = null
    statusText.value = label
    scope.launch {
        try {
            val reply = withContext(Dispatchers.IO) { ActionRunner(endpoint, fields, listOfNotNull(part), 0).invoke() } as JSONObject
            reply.optJSONObject("message")?.let { (messages as SnapshotStateList<JSONObject>).add(it) }
            sent.intValue++
        } catch (e: NetworkException) {
            errorText.value = e.message ?: "Erreur."
            ErrorMessages.showMessage(e.message ?: "Erreur.")
        } finally {
            statusText.value = null
            busyFlag.value = false
        }
    }
}

/** The picked file's name and MIME type. */
fun Uri.describe(context: Context): Pair<String, String> = AppUtils.getFileInfo(context, this)

/** The picked file's size in bytes (-1 when it can't be read): FileSizeCoroutine's read. */
@Suppress("UNCHECKED_CAST")
suspend fun Uri.sizeOf(context: Context): Long =
    kotlinx.coroutines.coroutineScope { (FileSizeCoroutine(context, this@sizeOf, null) as suspend CoroutineScope.() -> Long)(this) }

/** ObjectiveReminder as the block TutoringAction launches. */
class ObjectiveReminder(
    private val payload: JSONObject, private val onDone: () -> Unit, private val title: MutableState<String>, private val dateText: MutableState<String>,
    private val hour: MutableIntState, private val minute: MutableIntState, private val shareFlag: MutableState<Boolean>,
    private val reminderEnabled: MutableState<Boolean>, private val context: Context, private val loading: MutableState<Boolean>, unused: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ObjectiveReminder(payload, onDone, title, dateText, hour, minute, shareFlag, reminderEnabled, context, loading)
}

/** submitPractice as the block PlaybackStartAction launches. */
class SubmitPracticeCoroutine(
    private val tutorId: Int, private val learnerId: Int, private val onDone: () -> Unit, private val fileUri: MutableState<Uri?>, private val context: Context,
    private val description: MutableState<String>, private val kind: MutableState<String>, private val title: MutableState<String>,
    private val showForm: MutableState<Boolean>, private val sending: MutableState<Boolean>, unused: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = submitPractice(tutorId, learnerId, onDone, fileUri, context, description, kind, title, showForm, sending)
}

/**
 * The slot choice SubmitAppointmentAction's first form launches (inferred from what it captures):
 * POST tutorat/rendez-vous/choisir {appointment_id, slot, meeting_link}, then [onDone]; [loading]
 * clears after either outcome.
 */
class AsyncCollectCoroutine2(
    private val appt: JSONObject, nav: SnapshotStateList<*>, private val onDone: () -> Unit, private val slot: MutableState<*>, context: Context,
    private val url: MutableState<*>, report: MutableState<*>, state: MutableState<*>, private val loading: MutableState<Boolean>, unused: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ApiClient.postJson("tutorat/rendez-vous/choisir", JSONObject().put("appointment_id", appt.optInt("id")).put("slot", slot.value).put("meeting_link", url.value))
            onDone()
        } catch (e: NetworkException) {
            ErrorMessages.showMessage(e.message ?: "Erreur.")
        } finally {
            loading.value = false
        }
    }
}
