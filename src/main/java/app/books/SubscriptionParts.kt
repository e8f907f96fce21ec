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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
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

/** The tabs of a tutoring space: exchanges, objectives, practices (TabBarContent kind 3). */
@Composable
fun SubscriptionTabs(selected: MutableIntState) {
    remember(selected) { TabBarContent(3, selected) }.invoke(currentComposer, 0)
}

/** Renews the subscription to the tutor [tutorId]. */
fun openSubscriptionRenewal(tutorId: Int) {
    ActionRunner(tutorId, 2).invoke()
}
