/*
 * Runs one action chosen by kind for an integer value and returns the result as Any. Kind 0
 * returns a Float, and every other kind returns Unit after a navigation or subscribe step.
 */
package app.books

import app.content.SessionManager
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

internal class ActionRunner(private val value: Int, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val mode = kind
        // Kind 0 turns a percentage into a fraction between 0 and 1.
        if (mode == 0) {
            // The clampInt result is divided by 100, so a result of 45 becomes 0.45f.
            return value.coerceIn(0, 100).toFloat() / 100.0f
        }
        val id = value
        if (mode == 1) {
            NavigationHolder.pushScreen(ShareIntent(id))
            return Unit
        }
        if (mode != 2) {
            if (mode != 3) {
                // Kinds other than 0 to 3 take the current top screen as their target. Kind 2,
                // further down, builds a ShareIntent for the id instead.
                val resolved = NavigationHolder.peekTop()
                if (SessionManager.currentUser == null) {
                    // With no signed-in user, the request is kept as a BackAction in
                    // NavigationHolder.pendingAction, and the target tab is selected instead of
                    // subscribing.
                    NavigationHolder.pendingAction = BackAction(id, resolved, 0)
                    NavigationHolder.selectTab(resolved)
                } else {
                    // The subscribe call runs on the application-wide scope, so this method
                    // returns at once and does not wait for the subscription to finish.
                    PelladorApp.applicationScope.launch { SubscribeToTutor(id, resolved).invoke() }
                }
            } else {
                NavigationHolder.pushScreen(ShareIntent(id))
            }
            return Unit
        }
        val resolved2 = ShareIntent(id)
        if (SessionManager.currentUser == null) {
            NavigationHolder.pendingAction = BackAction(id, resolved2, 0)
            NavigationHolder.selectTab(resolved2)
        } else {
            PelladorApp.applicationScope.launch { SubscribeToTutor(id, resolved2).invoke() }
        }
        return Unit
    }
}
