/*
 * Subscribes to a tutor through SubscribeToTutor, launched in the application scope. The same
 * CourseState serves both as the navigation target and as the subscription argument.
 */
package app.books

import app.content.SessionManager
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

class BackAction(
    private val formatId: Int,
    private val backTarget: CourseState,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0, 1 -> {
                // If nobody is signed in, a mode 0 copy is stored in
                // NavigationHolder.pendingAction and backTarget is selected as the tab, so the
                // subscription can be replayed later.
                if (SessionManager.currentUser == null) {
                    NavigationHolder.pendingAction = BackAction(formatId, backTarget, 0)
                    NavigationHolder.selectTab(backTarget)
                } else {
                    PelladorApp.applicationScope.launch {
                        SubscribeToTutor(formatId, backTarget)()
                    }
                }
            }
            else -> {
                // This branch does the same as modes 0 and 1.
                if (SessionManager.currentUser == null) {
                    NavigationHolder.pendingAction = BackAction(formatId, backTarget, 0)
                    NavigationHolder.selectTab(backTarget)
                } else {
                    PelladorApp.applicationScope.launch {
                        SubscribeToTutor(formatId, backTarget)()
                    }
                }
            }
        }
    }
}
