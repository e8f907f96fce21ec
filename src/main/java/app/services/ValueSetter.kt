/*
 * A text field's onValueChange that writes what is typed into its state (code 2: "Autres tutorats").
 */
package app.services

import androidx.compose.runtime.MutableState

class ValueSetter(private val state: MutableState<String>, private val code: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
