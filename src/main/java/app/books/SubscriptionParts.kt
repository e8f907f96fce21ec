/*
 * The pieces of a tutoring subscription's status block (app.tutoring.SubscriptionStatusBlock): the
 * coloured notice of an ended subscription, the three tabs and the renewal, which subscribes to the
 * tutor again (ActionRunner kind 2: the payment sheet when the tutor is paid, the sign-in gate when
 * signed out).
 */
package app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A notice on the accent colour. */
@Composable
fun ColoredHeader(text: String) {
    val colors = AppTheme.currentColors()
    Text(
        text, Modifier.fillMaxWidth().background(colors.accent.copy(alpha = 0.12f), RoundedCornerShape(12.dp)).padding(12.dp),
        color = colors.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium,
    )
}

/** The tabs of a tutoring space: conversation, overview (objectives, appointments, practices), subscription. */
@Composable
fun SubscriptionTabs(selected: MutableIntState) {
    listOf("Conversation", "Aperçu", "Réglages").forEachIndexed { i, label ->
        Tab(selected.intValue == i, { selected.intValue = i }, text = { Text(label) })
    }
}

/** Renews the subscription to the tutor [tutorId]. */
fun openSubscriptionRenewal(tutorId: Int) {
    ActionRunner(tutorId, 2).invoke()
}
