/*
 * Small cards and badges of the tutoring pages that Java restart lambdas call as statics
 * (ForwardingComposableLambda 0 restarts MessageCard).
 */
package app.tutoring

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.books.AppTheme
import app.ui.SectionCard

object TutoratBadges {
    /** A message as a card: its [title] in bold over its [text]. */
    @JvmStatic
    @Composable
    fun MessageCard(title: String, text: String) = SectionCard(Modifier.fillMaxWidth()) {
        Text(title, fontWeight = FontWeight.SemiBold)
        if (text.isNotBlank()) Text(text, color = AppTheme.currentColors().muted, style = MaterialTheme.typography.bodyMedium)
    }
}
