/*
 * Draws one row of a plan step: a colored circle whose color and content follow the status string,
 * then the step's label, price and deliverable text, then at most one action button. The status
 * drives both the circle and the button, while stepState, when present, adds a status label and
 * the payable flag. Actions are remembered so that recomposition reuses them.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.BackgroundAction
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import ui.ActionButton
import ui.DeliveredColor
import ui.Palette
import app.json.JsonUtils

// Ligne d'une étape : pastille d'état, libellé et prix, puis l'action possible
// (valider une livraison ou régler l'étape).
class DeliveryRow(
    private val status: String?,
    private val colors: Palette,
    private val scope: CoroutineScope,
    private val step: JSONObject,
    private val stepState: JSONObject?,
    private val plan: JSONObject,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or unknown status falls back to the palette's muted surface, and payee and
            // en_cours share one color.
            val circleColor = when (status) {
                "livree" -> DeliveredColor
                "payee" -> Color(4292602622L)
                "validee" -> CoachScreens.DoneColor
                "en_cours" -> Color(4292602622L)
                else -> colors.surfaceMuted
            }
            Box(
                modifier = Modifier.size(36.dp).clip(CircleShape).background(circleColor),
                contentAlignment = Alignment.Center
            ) {
                // A validated step shows a tick instead of its number. Every other status shows
                // index + 1, so index 0 reads 1.
                if (status == "validee") {
                    CoachScreens.AppIcon("tick", Color.White, 16)
                } else {
                    Text(
                        text = (index + 1).toString(),
                        color = if (status == "livree") {
                            Color.White
                        } else if (status in listOf("payee", "en_cours")) {
                            Color(4280110808L)
                        } else {
                            colors.textMuted
                        },
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "${JsonUtils.string("label", step) ?: ""} · ${JsonUtils.string("price_label", step) ?: ""}",
                    color = colors.text,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = JsonUtils.string("deliverable", step) ?: "",
                    color = colors.textMuted,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
                // The status label line is shown only when stepState exists and carries
                // status_label.
                val statusLabel = stepState?.let { JsonUtils.string("status_label", it) }
                if (statusLabel != null) {
                    Text(
                        text = statusLabel,
                        color = colors.accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // Delivered takes priority, so a livree row always offers Valider whatever stepState
            // says. Otherwise Régler appears when stepState is missing or its payable flag is
            // true, which means a row with no state object is treated as payable. When payable is
            // false, no button is drawn.
            if (status == "livree") {
                // The action is keyed on scope and step, so it runs in the caller's coroutine
                // scope and is rebuilt only when one of them changes.
                val onValidate = remember(scope, step) { BackgroundAction(scope, 7, step) }
                ActionButton("Valider", primary = true, onClick = onValidate)
            } else if (stepState == null || JsonUtils.bool("payable", stepState)) {
                val onPay = remember(plan, step) { ChronogramHelpAction(plan, step, 1) }
                ActionButton("Régler", onClick = onPay)
            }
        }
    }
}
