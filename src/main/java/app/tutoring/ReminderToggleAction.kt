/*
 * Handles a click in one of three ways, chosen by variant. Variants 0 and 1 open a date picker
 * seeded with the state's current string and write the picked value back. Any other variant flips
 * a boolean state, saves it under "daily" in the "rappels" preferences and cancels the reminder
 * alarm.
 */
package app.tutoring

import android.app.AlarmManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.launch.ReminderAlarms

class ReminderToggleAction(private val variant: Int, private val state: MutableState<Any>, private val context: Context) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> CoachScreens.showDatePicker(context, state.value as String) { state.value = it }
            1 -> CoachScreens.showDatePicker(context, state.value as String) { state.value = it }
            else -> {
                // Here the state must hold a Boolean, while variants 0 and 1 need a String; any
                // other type throws ClassCastException.
                state.value = !(state.value as Boolean)
                context.getSharedPreferences("rappels", Context.MODE_PRIVATE).edit().putBoolean("daily", state.value as Boolean).apply()
                (context.getSystemService("alarm") as (AlarmManager)).cancel(ReminderAlarms.buildPendingIntent(context, 9190000, null, null, null, false))
            }
        }
    }
}
