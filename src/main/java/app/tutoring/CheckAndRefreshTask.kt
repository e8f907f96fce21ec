/*
 * Starts a Google sign-in, copies the two values its callback passes into source and target,
 * settles navigation only on success, and clears flag in both outcomes.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CheckAndRefreshTask(private val context: Context, private val source: MutableState<String>, private val target: MutableState<String?>, private val flag: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    /** ScopeLauncher's case 0 launches it as a block (its trailing continuation is unused). */
    constructor(context: Context, source: MutableState<String>, target: MutableState<String?>, flag: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) : this(context, source, target, flag)

    override suspend fun invoke(scope: CoroutineScope) = execute()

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
