/*
 * Saves a memory entry with its chosen date, adds a matching calendar event when the date
 * converts, then clears the input field.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun memoryReminderCoroutine(memory: JSONObject, text: String, date: MutableState<Any?>, context: Context, input: MutableState<Any?>) {
    TutoringTools.saveMemory(memory, text, date.value as String)
    // When toCalendar returns null, no event is added, but the memory has already been saved.
    TutoringTools.toCalendar(8, date.value as String)?.let { TutoringTools.addCalendarEvent(context, "Notaro Mémoire : $text", it, "Notaro Mémoire") }
    input.value = ""
}
