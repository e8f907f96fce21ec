/*
 * A click handler whose behaviour depends on mode: modes 0 and 1 buy a book for a slug using a
 * JSON payload, and any other mode sets a Boolean state to true, notifies SelectionEvents and
 * stores formatId in an int state.
 */
package app.books

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.SessionManager
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch
import org.json.JSONObject

class PurchaseAction(
    private val formatId: Int,
    private val mode: Int,
    private val target: Any?,
    private val payload: Any?
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0, 1 -> {
                val slug = target as String
                val payloadObject = payload as JSONObject
                // Without a signed-in user, the purchase is parked in
                // NavigationHolder.pendingAction with mode 0, and the app moves to the book's tab
                // so the same action can run again.
                if (SessionManager.currentUser == null) {
                    // Retry the purchase once the user has signed in
                    NavigationHolder.pendingAction = PurchaseAction(formatId, 0, slug, payloadObject)
                    NavigationHolder.selectTab(BookDestination(slug))
                } else {
                    PelladorApp.applicationScope.launch(
                        block = BuyBookJob(payloadObject, formatId, slug)
                    )
                }
            }
            else -> {
                // In this mode target must be a MutableState<Boolean> and payload a
                // MutableIntState, or the casts throw.
                val pending = target as MutableState<Boolean>
                pending.value = true
                SelectionEvents.notifyChanged()
                (payload as MutableIntState).intValue = formatId
            }
        }
    }
}
