/*
 * Holds a single message as Compose state; each showMessage overwrites the previous one.
 */
package app.books

import androidx.compose.runtime.mutableStateOf

object ErrorMessages {
    val errorState = mutableStateOf<String?>(null)

    @JvmStatic fun showMessage(m: String) {
        errorState.value = m
    }
}

/** Shows [m] in the app's snackbar. */
fun showMessage(m: String) = ErrorMessages.showMessage(m)
