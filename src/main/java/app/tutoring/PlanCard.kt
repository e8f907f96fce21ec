/*
 * Draws one subscription plan card. It shows a name row with an optional popularity pill, the
 * price in the title font, and one check-marked line per feature. It ends with either a green
 * "Votre offre" badge or the action the caller supplies. The badge replaces the action only when
 * this card's plan key equals the current plan key, so the action never appears for the plan
 * already held.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors
import app.books.TitleFontFamily
import app.books.Pill

@Composable
fun PlanCard(
    style: ThemeColors,
    price: String,
    features: List<String>,
    planKey: String,
    currentPlanKey: String,
    action: @Composable () -> Unit,
    name: String,
    popular: Boolean,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                color = style.body,
                fontWeight = FontWeight.Bold,
            )
            if (popular) {
                Pill("Le plus choisi", "warm")
            }
        }
        Text(text = price, color = style.accent, fontSize = 26.sp, fontFamily = TitleFontFamily)
        // Each feature gets a check-mark prefix; an empty list adds no lines.
        features.forEach { feature ->
            Text(
                text = "\u2713 $feature",
                modifier = Modifier.padding(vertical = 2.dp),
                color = style.body,
                fontSize = 14.sp,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Exact string comparison: keys that differ in case or spacing count as different plans,
        // so the action is shown.
        if (planKey == currentPlanKey) {
            Text(
                text = "Votre offre",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFD1FAE5))
                    .padding(12.dp),
                color = Color(0xFF065F46),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        } else {
            action()
        }
    }
}
