/*
 * Sets the shared initialized flag to false, then sends a URL with an optional note to
 * CardText.launchImport.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.mutableStateOf

/** Whether the link-import form is open; SubmitNoteAction closes it as it sends. */
val initialized: MutableState<Boolean> = mutableStateOf(false)

class SubmitNoteAction(
    private val scope: CoroutineScope,
    private val urlState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val resultHandler: SnapshotStateList<Any?>,
    private val context: Context,
    private val navigator: LazyListState
) : (String, String) -> Unit {
    override fun invoke(url: String, note: String) {
        initialized.value = false
        // A blank note is dropped. Note "Voir" with url "u" gives "Voir\nu", while note " " gives
        // just "u".
        val body = (if (note.isNotBlank()) "$note\n" else "") + url
        CardText.launchImport(scope, urlState, noteState, context, resultHandler, navigator, null, body)
    }
}
