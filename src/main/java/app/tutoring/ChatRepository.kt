/*
 * The headings of the chat and tutoring pages (ArgumentForwardingLambda restarts SectionTitle).
 */
package app.tutoring

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.AppTheme

object ChatRepository {
    /** The heading of a chat or tutoring page: [title] over its muted [subtitle] (ForwardingComposableLambda 2 restarts it). */
    @JvmStatic
    @Composable
    fun headerText(title: String, subtitle: String) = androidx.compose.foundation.layout.Column(Modifier.padding(top = 18.dp, bottom = 8.dp)) {
        Text(title, color = AppTheme.currentColors().text, style = MaterialTheme.typography.titleMedium)
        if (subtitle.isNotBlank()) Text(subtitle, color = AppTheme.currentColors().muted, style = MaterialTheme.typography.bodySmall)
    }

    /** A section's heading: muted when the section is not [enabled]; [style] 1 is the smaller size. */
    @JvmStatic
    @Composable
    fun SectionTitle(text: String, enabled: Boolean = true, style: Int = 0) {
        val colors = AppTheme.currentColors()
        Text(
            text, Modifier.padding(top = 18.dp, bottom = 8.dp),
            color = if (enabled) colors.text else colors.muted,
            style = if (style == 1) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium,
        )
    }
}
