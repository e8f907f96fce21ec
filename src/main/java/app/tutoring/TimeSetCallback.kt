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
        ReminderScheduler.scheduleReminders(ctx, ReminderScheduler.scheduleMap)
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

/**
 * The listener the action runners build (ActionRunner kind 11, BackgroundAction kind 6): with an
 * hour and a minute state it is [TimeSetCallback2]; with a context, kind 0 and an hour state it is
 * [TimeSetCallback] (the reminders' hour); with a callback, kind 2 and a date, [TimeSetCallback3].
 */
class TimeSetListener private constructor(private val target: TimePickerDialog.OnTimeSetListener) : TimePickerDialog.OnTimeSetListener {
    constructor(hour: MutableIntState, minute: MutableIntState) : this(TimeSetCallback2(hour, minute))
    constructor(ctx: Context, @Suppress("UNUSED_PARAMETER") kind: Int, hour: MutableIntState) : this(TimeSetCallback(hour, ctx))
    /** DatePickerCallback's form: the picked [date] then " HH:mm" goes to [onTime] ([TimeSetCallback3]). */
    constructor(onTime: (String) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int, date: String) : this(TimeSetCallback3(date, onTime))
    override fun onTimeSet(view: TimePicker, h: Int, m: Int) = target.onTimeSet(view, h, m)
}
