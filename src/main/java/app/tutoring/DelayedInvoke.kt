/*
 * Coroutine body that suspends in awaitSettings on the shared settings map and runs onDone only
 * after that call returns.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class DelayedInvoke(
    private val store: SnapshotStateMap<String, String>,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** As ActionRunner 13 builds it: the action first, then the settings map. */
    constructor(onDone: () -> Unit, store: SnapshotStateMap<String, String>) : this(store, onDone)

    override suspend fun invoke(p1: CoroutineScope) {
        awaitSettings(store)
        onDone()
    }
}

/** Waits until the settings map [store] holds its values (it fills when they arrive). */
suspend fun awaitSettings(store: SnapshotStateMap<String, String>) {
    androidx.compose.runtime.snapshotFlow { store.isNotEmpty() }.first { it }
}
