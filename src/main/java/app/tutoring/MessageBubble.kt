/*
 * A conversation's message as ScreenContent (app.books, kind 8) recomposes it: AttachmentCard's
 * bubble, on the right when it is the user's.
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.ChatPalette
import app.ui.MyBubbleColor

/** [message] in its bubble; a tapped attachment goes to [onOpen] with its url. */
@Composable
fun MessageBubble(message: ChatMessage, onOpen: (Any?) -> Unit) {
    val palette = ChatPalette.current()
    val own = message.isOwn
    Box(Modifier.fillMaxWidth().padding(vertical = 4.dp), contentAlignment = if (own) Alignment.CenterEnd else Alignment.CenterStart) {
        val card = AttachmentCard(
            message, if (own) MyBubbleColor else palette.bubble, ChatColors(palette.accent.copy(alpha = 0.3f)),
            { url -> onOpen(url) }, if (own) Color.White else palette.text, LocalContext.current,
        )
        AnimatedVisibility(visible = true) { card.animateContent(this) }
    }
}

/** Step [index] + 1 of the plan: its badge and card ([step] with [project]); a touch runs [onOpen], the mark [onDone]. */
@Composable
internal fun StepRow(step: org.json.JSONObject, project: org.json.JSONObject, index: Int, onOpen: () -> Unit, onDone: () -> Unit) =
    androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        CoachScreens.StepBadge(index + 1, CoachScreens.isDone(step))
        androidx.compose.foundation.layout.Column(Modifier.weight(1f).padding(horizontal = 8.dp)) { StageCard(step, project) }
        androidx.compose.material3.TextButton(onDone) { androidx.compose.material3.Text(if (CoachScreens.isDone(step)) "Rouvrir" else "Terminé") }
    }
