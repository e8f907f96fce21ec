/*
 * Applies an animated progress value to a graphics layer. Kind 0 fades the layer through alpha;
 * any other kind scales it horizontally and slides it up.
 */
package app.tutoring

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlpha(
    private val progress: State<Float>,
    private val kind: Int,
    ) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                layer.alpha = progress.value
            }
            else -> {
                layer.scaleX = progress.value
                // Offset shrinks as progress grows: at progress 0 the layer sits 30 px lower, at
                // 0.5 it is 15 px lower, and at 1 it is 0.
                layer.translationY = (1 - progress.value) * 30f
            }
        }
    }
}
