/*
 * The headings of the chat and tutoring pages (ArgumentForwardingLambda restarts SectionTitle).
 */
package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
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

    /**
     * A step of a plan as a touchable row (ForwardingComposableLambda2 restarts it): its [icon], its [label] and
     * what its [status] says (done, late, a meeting, to add, to open); a touch runs [onClick].
     */
    @JvmStatic
    @Composable
    fun showStep(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, status: TaskStatus, onClick: () -> Unit) = androidx.compose.foundation.layout.Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        val colors = AppTheme.currentColors()
        app.ui.VectorIcon(icon, 20.dp, if (status == TaskStatus.Done) AppTheme.PrimaryColor else colors.muted)
        Text(label, Modifier.weight(1f).padding(start = 12.dp), color = if (status == TaskStatus.Done) colors.muted else colors.text)
        val mark = when (status) { TaskStatus.Done -> "Fait ✓"; TaskStatus.Late -> "En retard"; TaskStatus.Rdv -> "Rendez-vous"; TaskStatus.Add -> "Ajouter"; TaskStatus.Go -> "Ouvrir ›"; TaskStatus.Normal -> "" }
        if (mark.isNotEmpty()) Text(mark, color = if (status == TaskStatus.Late) androidx.compose.ui.graphics.Color(0xFFB91C1C) else AppTheme.PrimaryColor, style = MaterialTheme.typography.labelMedium)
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
