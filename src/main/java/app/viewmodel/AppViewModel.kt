/*
 * The small holder the sign-in and sign-up wizards hand to their click helpers: the screen's
 * coroutine scope, on which their account coroutines run.
 */
package app.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import app.content.ActionRunner
import kotlinx.coroutines.CoroutineScope

class AppViewModel(val scope: CoroutineScope) {
    /** Sign-up with Google: ActionRunner kind 2 (ClearSignupAction). */
    fun signInWithGoogle(context: Context, submitting: MutableState<Boolean>) {
        ActionRunner(scope, submitting, context, 2).invoke()
    }
}
