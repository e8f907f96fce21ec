/*
 * Renders a sync state's error with a retry action. Both variants show the state's label, or
 * "Erreur." when it is null, and differ only in the code (1 or 4) passed to ActionCaller.
 */
package app.tutoring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.books.ActionCaller
import app.books.SyncState
import app.books.TutoratUi

// Lazy list item showing the error of a sync state with a retry action.
internal class ErrorItem(
    private val errorState: SyncState,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val message = errorState.label ?: "Erreur."
                // Remembering keyed on errorState rebuilds the retry caller only when a different
                // state object arrives.
                val onRetry = remember(errorState) { ActionCaller(errorState, 1) }
                TutoratUi.ErrorMessage(message, onRetry)
            }
            else -> {
                val message = errorState.label ?: "Erreur."
                val onRetry = remember(errorState) { ActionCaller(errorState, 4) }
                TutoratUi.ErrorMessage(message, onRetry)
            }
        }
    }
}
