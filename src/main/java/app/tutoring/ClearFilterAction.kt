/*
 * Click handler that resets a nullable filter and moves a step counter. The kind chosen at
 * construction selects one of three behaviours.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.TutoratUi

class ClearFilterAction(
    private val kind: Int,
    private val filter: MutableState<String?>,
    private val step: MutableIntState,
    ) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                filter.value = null
                // Goes back one step from the current value. At step 0 this passes -1 to goToStep.
                SignupComponents.goToStep(step.intValue - 1, step)
            }
            1 -> {
                // Toggles between "cohorte" and an empty string, never null. Only the other kinds
                // reset the filter to null.
                filter.value = if (filter.value == "cohorte") "" else "cohorte"
                TutoratUi.setIntState(1, step)
            }
            else -> {
                filter.value = null
                TutoratUi.setIntState(1, step)
            }
        }
    }

    /** The chips of FilterItemContent run the action under this name. */
    fun run() = invoke()
}
