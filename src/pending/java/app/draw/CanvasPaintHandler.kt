/*
 * Handles a paint event on a DrawingComponent in one of two ways. Mode 0 marks the owner dirty and
 * invokes its invalidateCallback. Any other mode treats the argument as a DrawScope, applies
 * scaleX and scaleY through transform.scale on the context, and then draws owner.root.
 */
package app.draw

import androidx.compose.ui.graphics.drawscope.DrawScope

class CanvasPaintHandler(val owner: DrawingComponent, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                owner.isDirty = true
                (owner.invalidateCallback as Function0<Unit>).invoke()
            }
            else -> {
                val scope = p1 as DrawScope
                val paint = owner.root
                val path = owner.scaleX
                val viewportSize = owner.scaleY
                val context = scope.drawContext
                val savedSize = context.size
                context.canvas.save()
                // The finally block restores the canvas and savedSize even when scale or draw throws,
                // so it always pairs with the canvas.save() call above.
                try {
                    context.transform.scale(path, viewportSize, androidx.compose.ui.geometry.Offset.Zero)
                    paint.draw(scope)
                } finally {
                    // Restores the canvas state and the saved size.
                    context.canvas.restore(); context.size = savedSize
                }
            }
        }
    }
}
