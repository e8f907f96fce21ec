/*
 * Coroutine body that suspends in awaitSettings on the shared settings map and runs onDone only
 * after that call returns.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope

private class DelayedInvoke(
    private val store: SnapshotStateMap<String, String>,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        awaitSettings(store)
        onDone()
    }
}
