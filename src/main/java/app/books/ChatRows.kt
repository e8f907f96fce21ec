/*
 * The rows app/tutoring's ScreenContent puts in a course chat's list (kind 2): the day header, a
 * message (AttachmentCard's bubble) and the busy row of the message on its way; and ItemActions, what
 * a detail list's row does when tapped (ScreenContent's last kind).
 */
package app.books

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tutoring.AttachmentCard
import app.tutoring.ChatColors
import app.tutoring.ChatMessage
import app.tutoring.ConversationState
import app.ui.ChatPalette
import app.ui.MyBubbleColor
import org.json.JSONObject

/** What tapping a detail list's row does with its entry. */
fun interface ItemActions {
    fun open(context: Context, item: JSONObject)
}

/** A small centred label as a list item; kind 3 is a chat's day header ("Aujourd'hui", "Hier", "lundi 3 mars"). */
fun TextContent(kind: Int, text: String): @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(vertical = if (kind == 3) 8.dp else 4.dp), contentAlignment = Alignment.Center) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

/** One message of the chat (kind 10) in AttachmentCard's bubble, on the right when it is the user's; a tapped image goes into [opened]. */
@Suppress("UNCHECKED_CAST")
fun MessageRowContent(message: ChatMessage, kind: Int, opened: MutableState<*>): @Composable LazyItemScope.() -> Unit = {
    val palette = ChatPalette.current()
    val own = message.isOwn
    Box(Modifier.fillMaxWidth().padding(vertical = 4.dp), contentAlignment = if (own) Alignment.CenterEnd else Alignment.CenterStart) {
        val card = AttachmentCard(
            message, if (own) MyBubbleColor else palette.bubble, ChatColors(palette.accent.copy(alpha = 0.3f)),
            { url -> (opened as MutableState<Any?>).value = url }, if (own) Color.White else palette.text, LocalContext.current,
        )
        AnimatedVisibility(visible = true) { card.animateContent(this) }
    }
}

/** The message on its way (kind 11): the user's [text] in their bubble, "Envoi…" while [state] sends, "Non envoyé" when [failed]. */
fun MessageRowContent(kind: Int, text: String, state: ConversationState, failed: Boolean): @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(vertical = 4.dp), contentAlignment = Alignment.CenterEnd) {
        Column(Modifier.widthIn(max = 300.dp).clip(RoundedCornerShape(18.dp)).background(MyBubbleColor.copy(alpha = 0.6f)).padding(12.dp)) {
            Text(text, color = Color.White)
            Text(if (failed) "Non envoyé" else if (state.sending.value) "Envoi…" else "", color = Color(0xCCFFFFFF), fontSize = 11.sp)
        }
    }
}
