/*
 * Handles a paint event on a DrawingComponent in one of two ways. Mode 0 marks the owner dirty and
 * invokes its invalidateCallback. Any other mode treats the argument as a d_2 scope, applies
 * scaleX and scaleY through E2.s_2.s on the context, and then draws owner.root.
 */
package app.draw

import c0.d_2

class CanvasPaintHandler(val owner: DrawingComponent, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                owner.isDirty = true
                (owner.invalidateCallback as Function0<Unit>).invoke()
            }
            else -> {
                val scope = p1 as d_2
                val paint = owner.root
                val path = owner.scaleX
                val viewportSize = owner.scaleY
                val context = scope.d0()
                val savedSize = context.k()
                context.f().f()
                // The finally block makes m.s_2.d run with savedSize even when s or draw throws,
                // so it always pairs with the f().f() call above.
                try {
                    (context.b as E2.s_2).s(path, viewportSize, 0L)
                    paint.draw(scope)
                } finally {
                    // Restores the canvas state and the saved size.
                    m.s_2.d(context, savedSize)
                }
            }
        }
    }
}
