/*
 * AnswerLineEdit keeps a multi-line answer as a list of single lines and writes the joined text
 * back on every edit. PdfPageLambda emits one lazy-list item per PDF page, with every page sharing
 * one renderer and one Mutex.
 */
package app.tutoring

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.sync.Mutex

// Replaces one line of an answer, then stores the joined text.
class AnswerLineEdit(
    private val states: SnapshotStateList<String>,
    private val idx: Int,
    private val k: String,
    private val ans: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(v: String) {
        // Newlines are flattened so one entry stays one line, and trailing empty lines are trimmed
        // after joining. Example: ["x", "", ""] edited at 0 to "a\nb" becomes "a b".
        states[idx] = v.replace("\n", " ")
        val joined = states.joinToString("\n").trimEnd('\n')
        ans.value = joined
        answers[k] = joined
        // Called only after ans and answers[k] both hold the new text.
        LocalStore.sync()
    }
}

// One list item per page of the open PDF.
class PdfPageLambda(
    private val widthPx: Int,
    private val pageCount: MutableIntState,
    private val renderLock: Mutex,
    private val renderer: PdfRenderer,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The item count is read from pageCount each time this content runs.
        scope.items(pageCount.intValue) { index -> PdfPage(index, widthPx, pageCount, renderLock, renderer) }
    }
}
