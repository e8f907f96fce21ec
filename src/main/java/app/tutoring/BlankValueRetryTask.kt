/*
 * Runs forever, so it ends only when its coroutine is cancelled; each pass calls loadMessages with
 * the passed states only while currentCoordinate holds null.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.BackStack
import kotlinx.coroutines.delay

// Retries loading every 5 seconds while the value is still missing.
suspend fun BlankValueRetryTask(
    currentCoordinate: MutableState<String?>,
    progress: String,
    disciplineId: BackStack,
    discipline: MutableIntState,
    history: MutableState<*>,
    value: MutableState<*>,
    readCompilerAdapter: MutableState<*>,
    notebook: MutableState<*>,
) {
    while (true) {
        if (currentCoordinate.value == null) {
            loadMessages(
                progress,
                disciplineId,
                discipline,
                history,
                value,
                readCompilerAdapter,
                notebook
            )
        }
        // The wait follows every pass, loaded or not, so a coordinate reset to null is noticed
        // within five seconds.
        delay(5000)
    }
}
