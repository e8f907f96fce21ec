/*
 * Drives a MutableIntState, so Compose readers of it recompose on each step; a non-null ready
 * returns before the first wait.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import org.json.JSONObject

// Steps the index through the list every 4.2 seconds as long as no data is present.
suspend fun IndexRotationTask(
    ready: JSONObject?,
    book: List<*>,
    view: MutableIntState,
) {
    if (ready != null) return

    delay(4200)
    while (true) {
        if (ready != null) return
        // Three entries give 0, 1, 2, 0, and so on.
        if (book.isNotEmpty()) view.intValue = (view.intValue + 1) % book.size
        delay(4200)
    }
}
