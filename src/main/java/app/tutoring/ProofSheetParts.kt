/*
 * What ProofSheet draws with besides the shared kit: the uploader its "Envoyer ma preuve" button
 * calls (the sheet's own states, sent through SubmitFormAction as the guide's proofs are), the
 * supervisor's response times by formula, and the sheet's icon and colours.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File

/**
 * Sends the proof of a task from the sheet's states: the [note], the recorded [file] or picked [uri],
 * the [confirmed] box; [stage] is the step ({key}), [task] the todo ({t}), [payload] the thesis state.
 * SubmitFormAction refuses what it must and runs the upload (POST vrm/preuve); [onDone] follows it.
 */
class ProofUploader(
    private val recorder: VoiceRecorder, private val scope: CoroutineScope, private val file: MutableState<File?>,
    private val uri: MutableState<Uri?>, private val note: MutableState<String>, private val confirmed: MutableState<Boolean>,
    private val submitting: MutableState<Boolean>, private val payload: JSONObject, private val stage: JSONObject,
    private val task: JSONObject, private val onDone: () -> Unit, private val context: Context,
) {
    fun submit(taskId: String) {
        SubmitFormAction(recorder, scope, file, uri, note, confirmed, submitting, payload, stage, taskId, task, onDone, context).invoke()
    }
}

/** The supervisor's answer time for a formula [role]: the supervisor's own "response_times", else 24 h accompanied and 48 h otherwise. */
fun responseTime(role: String, supervisor: JSONObject): String =
    supervisor.optJSONObject("response_times")?.optString(role)?.takeIf { it.isNotEmpty() }
        ?: if (role == "accompagne") "sous 24 h" else "sous 48 h"

/** The answer times of the current formula and, when it is not the accompanied one, of that one. */
@Composable
fun ResponseTimes(supervisor: JSONObject, role: String) = Column {
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    Text("Votre encadreur répond ${responseTime(role, supervisor)}.", color = muted, fontSize = 13.sp)
    if (role != "accompagne") Text("En accompagné : ${responseTime("accompagne", supervisor)}.", color = muted, fontSize = 13.sp)
}

@Composable
fun TintedIcon(name: String, tint: Color, size: Dp) = app.books.AppIcon(name, tint, size.value.toInt())

/** The voice button at rest, and the tick of an attached file. */
val VoiceIdleColor = Color(0xFF7C3AED)
val SuccessColor = Color(0xFF047857)
