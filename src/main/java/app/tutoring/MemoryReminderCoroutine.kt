/*
 * Saves a memory entry with its chosen date, adds a matching calendar event when the date
 * converts, then clears the input field.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import org.json.JSONObject
import app.tutoring.CoachScreens as TutoringTools
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun memoryReminderCoroutine(memory: JSONObject, text: String, date: MutableState<Any?>, context: Context, input: MutableState<Any?>) {
    TutoringTools.saveMemory(memory, text, date.value as String)
    // When toCalendar returns null, no event is added, but the memory has already been saved.
    TutoringTools.toCalendar(8, date.value as String)?.let { TutoringTools.addCalendarEvent(context, "Notaro Mémoire : $text", it, "Notaro Mémoire") }
    input.value = ""
}

/** The block ScopeLauncher's case 3 launches: [memoryReminderCoroutine] over its arguments. */
class MemoryReminderCoroutine(
    private val memory: JSONObject, private val text: String, private val date: MutableState<Any?>, private val context: Context,
    private val input: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = memoryReminderCoroutine(memory, text, date, context, input)
}
