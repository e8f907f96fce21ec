/*
 * Time-picker listeners. The first stores only the hour, both in state and in the "vrm_rem"
 * preferences, then reschedules reminders. The second copies hour and minute into state. The third
 * formats the time after a prefix and passes the text on.
 */
package app.tutoring

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import androidx.compose.runtime.MutableIntState

private class TimeSetCallback(
    private val hour: MutableIntState,
    private val ctx: Context,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(p1: TimePicker, h: Int, m: Int) {
        hour.intValue = h
        ctx.getSharedPreferences("vrm_rem", Context.MODE_PRIVATE).edit().putInt("hour", h).apply()
        Reminders.schedule(ctx, Reminders.scheduleMap)
    }
}

private class TimeSetCallback2(
    private val hour: MutableIntState,
    private val minute: MutableIntState,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(p1: TimePicker, h: Int, m: Int) {
        hour.intValue = h
        minute.intValue = m
    }
}

private class TimeSetCallback3(
    private val it: String,
    private val onTime: (String) -> Unit,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(p1: TimePicker, hour: Int, minute: Int) {
        // Zero-padded two-digit fields, so prefix "Lun" with 9 and 5 gives "Lun 09:05".
        onTime.invoke(String.format("$it %02d:%02d", hour, minute))
    }
}
