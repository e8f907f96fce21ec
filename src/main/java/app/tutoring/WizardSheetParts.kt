/*
 * What the hand-in and shared-file sheets of WizardContent call (issues "Tutors and tutoring
 * spaces" and "The supervisor, messages and files" own these jobs; written here so the sign-in and
 * sign-up wizards in the same file build): the icon tile, the answer label, the file picker, and
 * the three uploads (submit-tp, vrm/messages, vrm/fichiers) run on the view model's scope.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import app.books.AppTheme
import app.content.AppUtils
import app.content.MultipartPart
import app.content.Tp
import app.viewmodel.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppIcons {
    val accent: Color = AppTheme.PrimaryColor
    val accentSurface: Color = AppTheme.AccentColor

    @Composable
    fun Glyph(name: String, tint: Color, size: Int) = app.books.AppIcon(name, tint, size)
}

object SubmissionLabels {
    val answerLabel: @Composable () -> Unit = { Text("Votre réponse") }
}

fun openFilePicker(launcher: ActivityResultLauncher<String>) = launcher.launch("*/*")

@Composable
fun RowScope.AttachmentButtonContent(attachment: MutableState<Uri?>, context: Context) = with(FileLabelButton(2, attachment, context)) { render() }

fun submitAssignment(viewModel: AppViewModel, submitting: MutableState<Boolean>, error: MutableState<String?>, assignment: Tp, onDone: () -> Unit, attachment: MutableState<Uri?>, context: Context, answer: MutableState<String>) =
    FormActions(viewModel.scope, submitting, error, assignment, onDone, attachment, context, answer).invoke()

/** "Envoyer à mon encadreur": MediaActionLauncher 2 (sendMessage: vrm/messages, then the exchanges). */
fun sendToSupervisor(viewModel: AppViewModel, sending: MutableState<Boolean>, payload: JSONObject, onClose: () -> Unit, context: Context, uri: Uri) {
    MediaActionLauncher(viewModel.scope, sending, payload, context, onClose, uri, 2).invoke()
}

/** "Ranger dans …": DeferredUiAction 2 (UploadFileCoroutine: vrm/fichiers in [folder], then Mes fichiers). */
fun saveToFolder(viewModel: AppViewModel, sending: MutableState<Boolean>, payload: JSONObject, onClose: () -> Unit, folder: MutableState<String>, context: Context, uri: Uri) {
    app.books.DeferredUiAction(viewModel.scope, sending, payload, onClose, folder, context, uri).invoke()
}

/** A link with its note for the supervisor (SubmitNoteAction): sent as a message, the link and note fields cleared. */
@Suppress("UNCHECKED_CAST")
@JvmName("launchLinkImport")
internal fun CoachScreens.launchImport(scope: CoroutineScope, urlState: MutableState<String>, noteState: MutableState<String>, context: Context, entries: SnapshotStateList<Any?>, listState: LazyListState, part: MultipartPart?, text: String?) {
    urlState.value = ""
    noteState.value = ""
    launchImport(scope, androidx.compose.runtime.mutableStateOf(false), androidx.compose.runtime.mutableStateOf(null), context, entries as SnapshotStateList<JSONObject>, listState, part, text)
}

/** A text or voice note to the supervisor: SendMessageCoroutine (POST vrm/messages body + file, reply toast, reload). */
@Suppress("UNCHECKED_CAST")
internal fun CoachScreens.launchImport(scope: CoroutineScope, busy: MutableState<Boolean>, error: MutableState<String?>, context: Context, entries: SnapshotStateList<JSONObject>, listState: LazyListState, part: MultipartPart?, text: String?) {
    busy.value = true
    scope.launch { SendMessageCoroutine(text.orEmpty(), part, null, context, error as MutableState<Any?>, entries as SnapshotStateList<Any?>, listState, busy as MutableState<Any?>) }
}
