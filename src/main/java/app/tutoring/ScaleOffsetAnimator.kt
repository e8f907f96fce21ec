/*
 * Tracks a two-finger gesture inside one pointer-input block, writing the zoom into scale and a
 * horizontal pan into offset; both states belong to the caller.
 */
package app.tutoring

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Pinch gesture: zooms between 1x and 4x and pans horizontally within the zoomed width.
class ScaleOffsetAnimator(
    private val scale: MutableState<Float>,
    private val offset: MutableState<Float>,
) {
    suspend fun AwaitPointerEventScope.animate() {
        awaitFirstDown(requireUnconsumed = false)
        // Loops until every pointer is lifted; single-finger events are read but change nothing.
        do {
            val event = awaitPointerEvent()
            if (event.changes.size >= 2) {
                scale.value = (scale.value * event.calculateZoom()).coerceIn(1.0f, 4.0f)
                val width = size.width.toFloat()
                // Pan is clamped to half the extra width. At scale 2 on a 1000 px area, maxOffset
                // is 500, so offset stays within -500..500; at scale 1 it is forced to 0.
                val maxOffset = (scale.value - 1) * width / 2
                var newOffset = 0.0f
                if (scale.value != 1.0f) {
                    newOffset = (event.calculatePan().x + offset.value).coerceIn(-maxOffset, maxOffset)
                }
                offset.value = newOffset
                // Consuming the changes keeps other pointer handlers from also reacting to the
                // pinch.
                event.changes.forEach { it.consume() }
            }
        } while (event.changes.any { it.pressed })
    }
}
