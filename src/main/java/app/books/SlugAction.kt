/*
 * Subscribes to a course identified by slug and formatId by launching SubscribeToCourse in the
 * application scope, so the work is not tied to any composition.
 */
package app.books

import app.content.SessionManager
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

class SlugAction(
    private val formatId: Int,
    private val mode: Int,
    private val slug: String
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0, 1 -> {
                // With no signed-in user, a mode 0 copy is stored as the pending action and the
                // course route is selected, so the subscription can be replayed once there is a
                // user.
                if (SessionManager.currentUser == null) {
                    NavigationHolder.pendingAction = SlugAction(formatId, 0, slug)
                    NavigationHolder.selectTab(CourseRoute(slug))
                } else {
                    PelladorApp.applicationScope.launch(
                        block = { SubscribeToCourse(formatId, slug)() }
                    )
                }
            }
            else -> {
                // This branch checks for a user and launches the subscription in the same way as
                // modes 0 and 1.
                if (SessionManager.currentUser == null) {
                    NavigationHolder.pendingAction = SlugAction(formatId, 0, slug)
                    NavigationHolder.selectTab(CourseRoute(slug))
                } else {
                    PelladorApp.applicationScope.launch(
                        block = { SubscribeToCourse(formatId, slug)() }
                    )
                }
            }
        }
    }
}
