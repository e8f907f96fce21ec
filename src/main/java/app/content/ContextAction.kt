/*
 * ComposeContent's course-link button: ActionRunner kind 5 (shares "course title : url", the
 * title read from the SyncState's course) as a plain click.
 */
package app.content

import android.content.Context
import app.books.SyncState

/** Runs ActionRunner([context], [state], [url], [kind]) on click. */
internal class ContextAction(private val context: Context, private val state: SyncState, private val url: String, private val kind: Int) : () -> Unit {
    override fun invoke() {
        ActionRunner(context, state, url, kind).invoke()
    }
}

/** ComposeContent's "Réessayer" (kind 2): reloads the SyncState (its retry counter restarts the load). */
internal class ScopedAction(private val scope: kotlinx.coroutines.CoroutineScope, private val kind: Int, private val state: SyncState) : () -> Unit {
    override fun invoke() = state.incrementRetry()
}
