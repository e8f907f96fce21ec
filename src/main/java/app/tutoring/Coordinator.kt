/*
 * Runs a side-menu action once the menu is out of the way: show closes the menu at once and runs
 * the action after a DelayedAction pause, so the next screen (or the log-out) does not appear under
 * a panel still sliding out. A second show before the first has run replaces it.
 */
package app.tutoring

import app.books.DelayedAction
import com.pellador.app.PelladorApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coordinator {
    private var pending: Job? = null

    fun show(action: () -> Unit) {
        LoadingState.setLoading(false)
        pending?.cancel()
        pending = PelladorApp.applicationScope.launch { DelayedAction(action).run() }
    }
}
