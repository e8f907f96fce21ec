/*
 * What the side menu needs to know of the app's state, read in one go while the menu composes: the
 * screen on top of the back stack (its entry is highlighted) and the UI-sound switch (entry 14).
 * Reading them inside composition makes the menu recompose when either changes.
 */
package app.ui

import app.books.CourseState
import app.books.NavigationHolder
import app.books.ThemeStore

object AppState {
    data class Snapshot(val screen: CourseState, val soundOn: Boolean)

    fun snapshot(): Snapshot = Snapshot(NavigationHolder.peekTop(), ThemeStore.uiSound.value)
}
