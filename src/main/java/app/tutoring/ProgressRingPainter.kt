/*
 * One function object with two behaviours fixed by the constructor used. The ThemeColors form is a
 * DrawScope callback that draws a percentage ring. The list form is a String callback that writes
 * into one index of a SnapshotStateList. The argument passed to invoke must match the kind,
 * otherwise its cast throws ClassCastException.
 */
package app.tutoring

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.books.ThemeColors

/**
 * Shared by two callbacks: kind 0 draws the progress ring behind an item,
 * kind 1 stores edited text into a slot of a list.
 */
class ProgressRingPainter : (Any?) -> Unit {
    private val kind: Int
    private val p: Int
    /**
     * Holds either the ThemeColors or the list, typed Any so both kinds share it; invoke casts it
     * back by kind.
     */
    private val t: Any

    constructor(p: Int, t: ThemeColors) {
        kind = 0
        this.p = p
        this.t = t
    }

    constructor(t: SnapshotStateList<String>, p: Int) {
        kind = 1
        this.t = t
        this.p = p
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val s = o as DrawScope
                with(s) {
                    // Values from 1 to 99 draw an arc from twelve o'clock at 3.6 degrees per
                    // point, so p = 25 sweeps 90 degrees. The 2 dp inset keeps the 4 dp stroke
                    // inside the bounds.
                    if (p in 1..<100) drawArc(
                        brush = CoachScreens.progressBrush,
                        startAngle = -90f,
                        sweepAngle = p * (360f / 100f),
                        useCenter = false,
                        topLeft = Offset(2.dp.toPx(), 2.dp.toPx()),
                        size = Size(size.width - 4.dp.toPx(), size.height - 4.dp.toPx()),
                        style = Stroke(
                            width = 4.dp.toPx(),
                            cap = StrokeCap.Round,
                        ),
                    )
                    // Zero draws a full outline circle instead. Values of 100 or more, and
                    // negative ones, draw nothing.
                    if (p == 0) drawCircle(
                        color = (t as ThemeColors).outline,
                        radius = size.minDimension / 2 - 1.5.dp.toPx(),
                        style = Stroke(
                            width = 3.dp.toPx(),
                        ),
                    )
                }
            }

            else -> {
                // Here p is the list index; an index outside the list throws.
                val s = o as String
                @Suppress("UNCHECKED_CAST")
                (t as SnapshotStateList<String>)[p] = s
            }
        }
    }
}
