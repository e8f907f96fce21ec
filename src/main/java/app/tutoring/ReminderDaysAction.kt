/*
 * Two click handlers that flip one setting and persist it. The first adds or removes day d in the
 * reminder-day set, stores the set as strings under "days" in "vrm_rem" and reschedules reminders.
 * The second inverts one boolean in a snapshot map and its "c<id>" preference, then plays a sound.
 */
package app.tutoring

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.books.SoundPlayer
import app.tutoring.ReminderScheduler as Reminders

private class ReminderDaysAction(
    private val holder: Context,
    private val prefs: MutableState<Set<Int>>,
    private val enabled: Boolean,
    private val d: Int,
) : () -> Unit {
    override fun invoke() {
        // When the day is enabled, it is removed by copying every other day into a new set;
        // otherwise it is added. For example, {1,3} with d=3 enabled becomes {1}.
        val next = if (enabled) prefs.value.filterTo(mutableSetOf()) { it != d } else prefs.value + d
        prefs.value = next
        holder.getSharedPreferences("vrm_rem", Context.MODE_PRIVATE).edit()
            .putStringSet("days", prefs.value.map { it.toString() }.toSet()).apply()
        Reminders.schedule(holder, Reminders.scheduleMap)
        SoundPlayer.playTap()
    }
}

private class ChecklistToggleAction(
    private val states: SnapshotStateMap<Int, Boolean>,
    private val id: Int,
    private val checked: Boolean,
    private val prefs: SharedPreferences,
) : () -> Unit {
    override fun invoke() {
        val enabled = !checked
        states[id] = enabled
        prefs.edit().putBoolean("c$id", enabled).apply()
        if (!checked) {
            SoundPlayer.playToggleOn()
        } else {
            SoundPlayer.playTap()
        }
    }
}

/** The reminder chips' tap (HomeSections.ReminderChips): adds or removes [day] from the chosen days [days]. */
fun reminderDaysAction(context: Context, days: MutableState<Set<Int>>, enabled: Boolean, day: Int): () -> Unit =
    ReminderDaysAction(context, days, enabled, day)
