/*
 * Runs Google sign-in; only on success does it wipe the stored signup preferences and settle
 * navigation, while signedIn is reset to false either way once sign-in returns.
 * An account made with a password opens the sign-in screen, which asks for that password.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder

class ClearSignupAction(val context: Context, val signedIn: MutableState<Boolean>) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope){
            val result = GoogleSignInHelper.signInWithGoogle(context, { app.screens.googleIdentifier = it; NavigationAction2(15).invoke() })
            if (result) {
                context.getSharedPreferences("signup", 0).edit().clear().apply()
                NavigationHolder.settleNavigation()
            }
        signedIn.value = false}}
