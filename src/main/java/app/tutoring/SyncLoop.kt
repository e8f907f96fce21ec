/*
 * If syncProject throws, polling never starts. Otherwise each loadNewMessages call completes
 * before its 5-second wait, until the coroutine is cancelled.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay
import org.json.JSONObject
import androidx.compose.foundation.lazy.LazyListState

/** Sync the project once, then poll for new messages every 5s. */
suspend fun syncLoop(
    proj: JSONObject,
    store: SnapshotStateList<JSONObject>,
    cb: LazyListState,
) {
    val p = proj
    val z = store
    val w = cb
    CoachScreens.syncProject(p)
    while (true) {
        CoachScreens.loadNewMessages(z, w)
        delay(5000)
    }
}
