/*
 * Suspends 700 ms and then, for a non-null user whose profile is not complete, pushes the account
 * screen onto the navigation stack unless its top is already the account, other or unknown screen.
 */
package app.launch

import app.books.NavigationHolder
import app.books.ScreenAccount
import app.books.ScreenOther
import app.books.ScreenUnknown
import app.content.User
import kotlinx.coroutines.delay

suspend fun delayedStateUpdate(owner: User?) {
    if (owner == null)
        return

    if (owner.profileComplete)
        return

    delay(700L)
    // Ouvrir l'onglet Compte, sauf si l'un de ces écrans est déjà affiché
    val current = NavigationHolder.peekTop()
    if (
        current !=
        ScreenAccount &&
        NavigationHolder.peekTop() !=
        ScreenOther &&
        NavigationHolder.peekTop() !=
        ScreenUnknown
    )
        NavigationHolder.pushScreen(
            ScreenAccount
        )
}
