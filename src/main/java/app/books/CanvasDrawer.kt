/*
 * Draws one of two looping canvas effects, chosen by kind, with animationState.value as the phase:
 * 0 draws rising particles, and any other value draws a sweeping light band.
 */
package app.books

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.sin

class CanvasDrawer(val animationState: State<Float>, val kind: Int) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        when (kind) {
            // Particles drifting upwards
            0 -> {
                val count = 26
                for (i in 0 until count) {
                    // Each particle gets a fixed pseudo-random value in [0,1). For i = 1, 7919 %
                    // 1000 = 919, so seed is 0.919 and baseX is 12.59 % 1, about 0.59 of the
                    // width.
                    val seed = ((i * 7919) % 1000) / 1000f
                    val baseX = ((seed * 13.7f) % 1f) * p1.size.width
                    val yRaw = (seed + animationState.value) % 1f
                    // A yRaw of 0 places the particle at 1.05 of the height, below the bottom, and
                    // a yRaw near 1 places it at -0.05, above the top, so particles rise and wrap
                    // while out of view.
                    val y = p1.size.height * (1.05f - yRaw * 1.1f)
                    val radius = with(p1) { 1.5.dp.toPx() + (i % 4) * 0.8.dp.toPx() }
                    val color = when (i % 3) {
                        0 -> Color(0xFFF59E0B)
                        1 -> Color(0xFF60A5FA)
                        else -> Color.White
                    }
                    // Alpha runs from 0.1 at the edges to 0.45 mid-screen, so particles fade in
                    // and out.
                    val alpha = (0.1f + sin(yRaw * 3.1415927f) * 0.35f).toFloat()
                    val x = baseX + with(p1) { 12.dp.toPx() } * sin((seed + yRaw) * 6.28f)
                    p1.drawCircle(
                        color = color.copy(alpha = alpha),
                        radius = radius,
                        center = Offset(x, y)
                    )
                }
            }
            // Shimmer band sweeping across the width
            else -> {
                val w = p1.size.width
                // The band is 240 pixels wide (not dp) and centred at the phase times the width.
                val x = animationState.value * w
                p1.drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0x40FFFFFF),
                            Color.Transparent
                        ),
                        startX = x - 120f,
                        endX = x + 120f
                    )
                )
            }
        }
    }
}
