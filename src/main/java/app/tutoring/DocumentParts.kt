/*
 * What DocumentContent's dated steps use: the dates chosen per step (kept in the saved progress'
 * deadlines), the date picker that sets one, and the row's two action icons.
 */
package app.tutoring

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ui.Palette

/** The date chosen for each step, by the step's key ("yyyy-MM-dd"). */
object DateStore {
    fun dates() = LocalStore.getDeadlines()
}

/** Opens a date picker on [date] (kind 0); the chosen day becomes the deadline of step [key]. */
class DatePickerAction(private val context: Context, private val date: String?, private val key: String, private val kind: Int) : () -> Unit {
    override fun invoke() = CoachScreens.showDatePicker(context, date) {
        LocalStore.getDeadlines().put(key, it)
        LocalStore.markProgressUpdated()
        LocalStore.getVersion().intValue++
    }
}

/** A step's action icon: kind 0 the calendar (add to the phone's agenda), otherwise share. */
class DocumentActionIcon(private val kind: Int, private val colors: Palette) {
    @Composable
    operator fun invoke() =
        if (kind == 0) Icon(Icons.Filled.DateRange, "Ajouter à l'agenda", tint = colors.accent)
        else Icon(Icons.Filled.Share, "Partager", tint = colors.muted)
}
