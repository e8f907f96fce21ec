/*
 * Draws one of two filter choices inside a lazy list item. Kind 0 is checked when the shared
 * selection equals "cohorte", and any other kind is checked when nothing is selected. Each click
 * runs a ClearFilterAction with its own code against the shared selection and count state.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun LazyItemScope.FilterItemContent(
    kind: Int,
    selectedState: MutableState<String?>,
    countState: MutableIntState,
) {
    when (kind) {
        0 -> {
            val isChecked = selectedState.value == "cohorte"
            // remember has no keys, so the first lambda is kept and the state objects from the
            // first composition stay captured.
            val onClick = remember { { ClearFilterAction(1, selectedState, countState).run() } }
            FilterChip(isChecked, onClick, FilterChipLabels.cohort)
        }
        else -> {
            val isChecked = selectedState.value == null
            val onClick = remember { { ClearFilterAction(2, selectedState, countState).run() } }
            FilterChip(isChecked, onClick, FilterChipLabels.all)
        }
    }
}

/** The chip of [kind] as a list item (ScreenContent 1's row): [selectedState] holds the chosen filter. */
@Suppress("UNCHECKED_CAST")
fun FilterItemContent(kind: Int, selectedState: MutableState<*>, countState: MutableIntState): @Composable LazyItemScope.() -> Unit =
    { this.FilterItemContent(kind, selectedState as MutableState<String?>, countState) }

/** The two chips' labels (ComposableLambdas2 One and Three, which wait with their two unknown siblings). */
object FilterChipLabels {
    val cohort: @Composable () -> Unit = { Text("Ma cohorte") }
    val all: @Composable () -> Unit = { Text("Tous") }
}
