/*
 * The chat bubbles' colours (MessageListLambda2): the learner's own bubbles in MyBubbleColor, the
 * other side's in a ChatPalette taken from the current theme.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.books.AppTheme

val MyBubbleColor = Color(0xFF2563EB)

class ChatPalette(val bubble: Color, val accent: Color, val text: Color, val timestamp: Color) {
    companion object {
        @Composable
        fun current(): ChatPalette = AppTheme.currentColors().let { ChatPalette(it.subtle, it.primary, it.text, it.muted) }
    }
}
