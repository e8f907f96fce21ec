/*
 * The rows and click classes that the list builders (MessageListLambda, MessageItemList) call: a
 * shared file as a bubble, an entry as a card, the toggle of a form's state and a chip's choice.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors
import app.json.JsonUtils
import org.json.JSONObject

/** A shared file ("name", "url"): its name, who sent it and when; the row's click downloads it. */
@Composable
fun ChatBubble(style: ThemeColors, message: JSONObject) = Column(Modifier.padding(12.dp)) {
    Text("📎 " + (JsonUtils.string("name", message) ?: "fichier"), color = style.text, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
    val from = listOfNotNull(JsonUtils.string("author", message), JsonUtils.string("created_at", message)?.let { formatDate(it) })
    if (from.isNotEmpty()) Text(from.joinToString(" · "), color = style.muted, fontSize = 12.sp)
}

/** An entry: its title ("titre" or "title"), its text ("contenu", "content" or "description") and its date. */
@Composable
fun EntryCard(entry: JSONObject, style: ThemeColors, context: Context) = Column(Modifier.padding(14.dp)) {
    val title = JsonUtils.string("titre", entry) ?: JsonUtils.string("title", entry)
    if (title != null) Text(title, color = style.text, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
    val text = JsonUtils.string("contenu", entry) ?: JsonUtils.string("content", entry) ?: JsonUtils.string("description", entry)
    if (text != null) Text(text, color = style.body, fontSize = 14.sp)
    JsonUtils.string("date", entry)?.let { Text(formatDate(it), color = style.muted, fontSize = 12.sp) }
}

/** Opens or closes the form that [state] (a Boolean) shows: code 0 the new objective, 2 the practice hand-in. */
class StateToggle(private val state: MutableState<*>, private val code: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = (state.value as? Boolean) != true
    }
}

/** A chip's click (code 6): StateUpdateAction, [key] becomes the selection. */
class KeySelection(private val key: String, private val state: MutableState<*>, private val code: Int) : () -> Unit {
    override fun invoke() {
        StateUpdateAction(key, state, code).invoke()
    }
}
