/*
 * The edge-to-edge set-ups SystemBarsStyler picks by API level: the window draws behind both bars,
 * each bar takes its style's scrim and its icons turn dark over a light bar. From API 29 the status
 * bar is transparent, and from API 28 the content reaches into the display cutout.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import app.compose.util.ComposeUtils

/** Below API 26: the navigation bar's icons can't turn dark, so it keeps its dark scrim. */
open class BaseHelper : ComposeUtils() {
    /** From API 26 the navigation bar's icons turn dark over a light scrim. */
    protected open val tintsNavigationBar = false

    /** From API 29 the status bar stays transparent and the navigation bar's contrast follows its style. */
    protected open val transparentStatusBar = false

    // The word-boundary half of ComposeUtils has no text here: no boundary anywhere.
    override fun findNextBoundary(offset: Int): Int = -1

    override fun findPreviousBoundary(offset: Int): Int = -1

    override fun setUpSystemBars(
        statusBarStyle: ActivityHelper,
        navigationBarStyle: ActivityHelper,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, view)
        controller.isAppearanceLightStatusBars = !statusBarIsDark
        if (tintsNavigationBar) {
            window.navigationBarColor = navigationBarStyle.scrim(navigationBarIsDark)
            controller.isAppearanceLightNavigationBars = !navigationBarIsDark
        } else {
            window.navigationBarColor = navigationBarStyle.darkScrim
        }
        if (transparentStatusBar) {
            window.statusBarColor = Color.TRANSPARENT
            window.isStatusBarContrastEnforced = false
            // A style with no night mode (0) leaves the system's contrast scrim on.
            window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == 0
        } else {
            window.statusBarColor = statusBarStyle.scrim(statusBarIsDark)
        }
    }
}

open class Api26Helper : BaseHelper() {
    override val tintsNavigationBar = true
}

open class Api28Helper : Api26Helper() {
    override fun configureWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

open class Api29Helper : Api28Helper() {
    override val transparentStatusBar = true
}

class Api30Helper : Api29Helper() {
    override fun configureWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
