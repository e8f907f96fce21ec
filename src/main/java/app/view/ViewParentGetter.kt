/*
 * Casts its argument to ViewParent and returns that view parent's parent.
 */
package app.view

import android.view.ViewParent

internal object ViewParentGetter : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as ViewParent).parent
    }
}
