package app.books

import androidx.compose.runtime.mutableIntStateOf

/** Counts selection changes (a format picked in a form), so screens reading [changes] recompose. */
object SelectionEvents {
    val changes = mutableIntStateOf(0)

    fun notifyChanged() {
        changes.intValue++
    }
}
