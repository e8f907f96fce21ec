/*
 * Calls ComposeScreens.fetchMessages with the same store, ids and callback, then waits 5 seconds,
 * forever. The loop ends only when the calling coroutine is cancelled.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.screens.ComposeScreens
import kotlinx.coroutines.delay
import org.json.JSONObject

/** Re-poll the thread every 5s. */
suspend fun pollingLoop(
    store: SnapshotStateList<JSONObject>,
    my: Int,
    ref: Int,
    cb: androidx.compose.foundation.lazy.LazyListState,
) {
    val z = store
    val x = my
    val y = ref
    val w = cb
    while (true) {
        ComposeScreens.fetchMessages(z, x, y, w)
        delay(5000)
    }
}
