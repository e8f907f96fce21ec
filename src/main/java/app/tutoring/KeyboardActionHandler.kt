/*
 * Runs on a keyboard action: it copies the trimmed input text into the output state and moves the
 * step to 1.
 */
package app.tutoring

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.TutoratUi

// Callback qui gère les actions clavier
class KeyboardActionHandler(
    private val inputState: MutableState<String>,
    private val outputState: MutableState<String>,
    private val stepState: MutableIntState,
    private val kind: Int
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Kind 0 writes the step directly; any other kind passes 1 and the state to
        // TutoratUi.setIntState.
        when (kind) {
            0 -> {
                outputState.value = inputState.value.trim()
                stepState.intValue = 1
            }
            else -> {
                outputState.value = inputState.value.trim()
                TutoratUi.setIntState(1, stepState)
            }
        }
    }
}
