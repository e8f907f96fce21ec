/*
 * Maps an integer action code to one navigation effect when invoked. Because it is a plain `() ->
 * Unit`, it can be passed directly as a click callback. Most codes push a screen onto
 * NavigationHolder or open a web page through ComposerPatch. Several codes defer by handing a new
 * NavigationAction with another code to Coordinator.show. Code 14 toggles the theme, code 23
 * starts a coroutine, and code 6 does nothing.
 */
package app.tutoring

import android.content.SharedPreferences
import com.pellador.app.PelladorApp
import app.books.NavigationHolder
import app.books.ThemeStore
import app.books.Offers
import app.books.TutorQuery
import app.books.CatalogDestination
import app.books.BooksDestination
import app.books.DefaultTab
import app.books.SoundPlayer
import app.books.MyTutors
import app.books.Profile
import app.books.Library
import app.books.CertificationTab
import app.books.Downloads
import app.books.ScreenUnknown
import app.common.ComposerPatch
import kotlinx.coroutines.launch

class NavigationAction(
    private val action: Int
) : () -> Unit {
    /**
     * Any code outside 0–28, including negative ones, ends on FallbackScreen.
     */
    override fun invoke() {
            when (action) {
                0 -> ComposerPatch.openPage("/mes-paiements", "Paiements")
                1 -> NavigationHolder.pushScreen(Profile)
                2 -> NavigationHolder.pushScreen(Library)
                3 -> {
                    // Inserting at index 0 after the reset places HomeScreen beneath the existing
                    // entries, so going back from the landing screen reaches it.
                    NavigationHolder.resetStack(DefaultTab)
                    NavigationHolder.backStack.add(0, CertificationTab)
                }
                4 -> ComposerPatch.openPage("/rendez-vous", "Rendez-vous")
                5 -> ComposerPatch.openPage("/ambassadeur", "Ambassadeur")
                6 -> Unit
                7 -> NavigationHolder.pushScreen(Offers())
                // Codes 8, 11, 12, 13, 15, 16 and 17 do not navigate themselves. They pass
                // Coordinator a new action, for example 8 to 28 and 11 to 26, so that Coordinator
                // decides when it runs.
                8 -> Coordinator.show(NavigationAction(28))
                9 -> LoadingState.setLoading(false)
                10 -> NavigationHolder.pushScreen(TutorQuery())
                11 -> Coordinator.show(NavigationAction(26))
                12 -> Coordinator.show(NavigationAction(22))
                13 -> Coordinator.show(NavigationAction(24))
                14 -> {
                    // The new value is the inverse of the current mode, so each invocation flips
                    // it.
                    val next = !ThemeStore.isDarkMode()
                    ThemeStore.isDarkTheme.value = next
                    val prefs: SharedPreferences = ThemeStore.prefs
                    prefs.edit().putBoolean("sound", next).apply()
                    // The success sound plays only when dark mode is on after the change.
                    if (ThemeStore.isDarkMode()) SoundPlayer.playSuccess()
                }
                15 -> Coordinator.show(NavigationAction(27))
                16 -> Coordinator.show(NavigationAction(25))
                17 -> Coordinator.show(NavigationAction(23))
                18 -> ComposerPatch.openPage("/cohortes", "Cohortes")
                19 -> NavigationHolder.pushScreen(CatalogDestination())
                20 -> NavigationHolder.pushScreen(BooksDestination())
                21 -> NavigationHolder.pushScreen(DefaultTab)
                22 -> ComposerPatch.openPage("/admin", "Administration")
                // The application-wide scope lets the suspend handler keep running after the
                // calling screen is gone.
                23 -> PelladorApp.applicationScope.launch { logout() }
                24 -> ComposerPatch.openPage("/systems", "Brandel Labs")
                // Codes 25 and 28 lead to the same ShortcutScreen.
                25 -> NavigationHolder.pushScreen(Downloads)
                26 -> NavigationHolder.pushScreen(MyTutors)
                27 -> ComposerPatch.openPage("/aide/", "Guide d'utilisation")
                28 -> NavigationHolder.pushScreen(Downloads)
                else -> NavigationHolder.pushScreen(ScreenUnknown)
            }
        }
}
