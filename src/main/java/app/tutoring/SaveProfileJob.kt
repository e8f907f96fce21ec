/*
 * Saves the profile form. Each known field key is read from repository, blank values are dropped,
 * and the rest are sent as a profile/update request on the IO dispatcher. After that the session
 * is refreshed, a confirmation is shown and the screen is popped. Any pending navigation action
 * then runs in the application scope.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.books.DelayedAction
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.ActionRunner
import app.content.NetworkCallWrapper
import app.content.NetworkException
import app.content.SessionManager
import com.pellador.app.PelladorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveProfileJob(
    val repository: SnapshotStateMap<String, String>,
    val savingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val iterable = ProfileFields.ALL_FIELD_KEYS
            val r = repository
            val map = LinkedHashMap<String, String>()
            for (o1 in iterable) {
                // A key absent from the map becomes an empty string, which the blank filter below
                // then drops.
                val s = r[o1] ?: ""
                map.put(o1, s)
            }
            // Blank fields are left out of the update
            val map1 = LinkedHashMap<String, String>()
            for (entry in map.entries) {
                if (!entry.value.isBlank()) {
                    map1.put(entry.key, entry.value)
                }
            }
            val e3 = emptyList<Nothing>()
            val a1 = ActionRunner("profile/update", map1, e3, 0)
            withContext(Dispatchers.IO, NetworkCallWrapper(a1, null) as suspend CoroutineScope.() -> Any?)
            SessionManager.refresh()
            ErrorMessages.showMessage("Profil enregistr\u00e9.")
            NavigationHolder.popBack()
            val c1 = NavigationHolder.pendingAction
            // The pending action is cleared before it is launched, so it runs at most once even if
            // another save finishes later.
            if (c1 != null) {
                NavigationHolder.pendingAction = null
                PelladorApp.applicationScope.launch { DelayedAction(c1).run() }
            }
        } catch (g: NetworkException) {
            val message = g.message
            ErrorMessages.showMessage(message ?: "Erreur.")
        }
        // This is reached after success or a NetworkException, which re-enables saving. Any other
        // exception propagates and leaves the flag unchanged.
        savingState.value = false
    }
}
