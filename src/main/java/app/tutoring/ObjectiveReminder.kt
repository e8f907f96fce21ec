/*
 * Posts a new objective to the server and, if asked, schedules local alarms for it. The objective
 * is sent only after CoachScreens.syncProject returns true. Two alarms are possible: one at the
 * due time and one a day earlier. The day-before alarm is set only if that moment is still in the
 * future. After a successful save the function plays a sound, shows a message, calls onDone and
 * bumps the shared AppState.counter. The loading flag is cleared whether the save succeeds, is
 * skipped or fails with a NetworkException.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ApiClient
import app.content.NetworkException
import app.launch.ReminderAlarms
import java.util.Calendar
import app.json.JsonUtils
import org.json.JSONObject

suspend fun ObjectiveReminder(payload: JSONObject, onDone: () -> Unit, title: MutableState<String>, dateText: MutableState<String>, hour: MutableIntState, minute: MutableIntState, shareFlag: MutableState<Boolean>, reminderEnabled: MutableState<Boolean>, context: Context, loading: MutableState<Boolean>) {
    try {
        if (CoachScreens.syncProject(payload)) {
            // due_at joins the date text with a zero-padded time, so hour 9 and minute 5 give
            // "<date> 09:05". share is compareTo(false), which sends 1 for true and 0 for false.
            val obj: JSONObject = JsonUtils.jsonObjectOf(Pair("title", title.value.trim()), Pair("due_at", String.format("${dateText.value} %02d:%02d", hour.intValue, minute.intValue)), Pair("share", shareFlag.value.compareTo(false)))
            ApiClient.postJson("vrm/rappels", obj)
            if (reminderEnabled.value) {
                // If the date text cannot be parsed, toCalendar returns null and no alarm is
                // scheduled, but the objective stays saved.
                val fireAt = CoachScreens.toCalendar(8, dateText.value)
                if (fireAt != null) {
                    fireAt.set(Calendar.HOUR_OF_DAY, hour.intValue)
                    fireAt.set(Calendar.MINUTE, minute.intValue)
                    // The alarm id hashes the untrimmed title plus the date, so saving the same
                    // title and date again reuses this id. The day-before alarm uses a different
                    // prefix, so the two alarms never share an id.
                    ReminderAlarms.scheduleReminder(ctx = context, code = ("vrm-obj:" + title.value + dateText.value).hashCode(), time = fireAt.timeInMillis, title = "Objectif : " + title.value.trim(), text = "C'est le moment. Ouvrez Talvina Carnet pour avancer.", alarm = true)
                    // A second reminder the day before, only if that moment is still ahead
                    fireAt.add(Calendar.DAY_OF_YEAR, -1)
                    if (fireAt.timeInMillis > System.currentTimeMillis()) {
                        ReminderAlarms.scheduleReminder(ctx = context, code = ("vrm-obj1:" + title.value + dateText.value).hashCode(), time = fireAt.timeInMillis, title = "Demain : " + title.value.trim(), text = "Objectif fixé avec votre encadreur.", alarm = false)
                    }
                }
            }
            SoundPlayer.playSuccess()
            ErrorMessages.showMessage("Objectif fixé. Rappel le jour venu.")
            onDone()
            AppState.counter.intValue++
        }
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    // Any exception other than NetworkException skips this line.
    loading.value = false
}
