/*
 * Draws one onboarding row: a rounded 38 dp badge with the page number, next to a column holding
 * the title and a smaller subtitle.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors

@Composable
fun OnboardingPageContent(
    index: Int,
    colors: ThemeColors,
    title: String,
    subtitle: String
) {
    Row(
        modifier = Modifier
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge takes its colors from CardText rather than from the colors parameter, so they
        // don't change with that argument.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(CardText.accent),
            contentAlignment = Alignment.Center
        ) {
            // index is zero-based, so index 0 shows as 1.
            Text("${index + 1}", color = CardText.onAccent, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier) {
            // Title and subtitle use the theme's primary and secondary text colors, and the
            // subtitle is set at 13 sp with an 18 sp line height.
            Text(title, color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = colors.textSecondary, fontSize = 13.sp, lineHeight = 18.sp)
        }
    }
}
