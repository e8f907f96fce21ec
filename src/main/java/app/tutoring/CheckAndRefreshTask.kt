/*
 * Starts a Google sign-in, copies the two values its callback passes into source and target,
 * settles navigation only on success, and clears flag in both outcomes.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder

class CheckAndRefreshTask(private val context: Context, private val source: MutableState<String>, private val target: MutableState<String?>, private val flag: MutableState<Boolean>) {
    suspend fun execute() {
        val success =
            GoogleSignInHelper.signInWithGoogle(context) { prenom ->
                source.value = prenom
                target.value = "Entrez le mot de passe de ce compte."
            }
        if (success) {
            NavigationHolder.backStack
            NavigationHolder.settleNavigation()
        }
        // This runs whether sign-in succeeded or failed, but an exception thrown by the sign-in
        // call skips it.
        flag.value = false
    }
}
