/*
 * Styles the status and navigation bars of the activity window to match the theme. It builds one
 * ActivityHelper for each bar, checks whether each style counts as dark against the decor view's
 * resources, and then hands both styles and results to a helper chosen by API level.
 */
package app.launch

import android.os.Build
import app.compose.util.ComposeUtils
import app.ui.ActivityHelper
import app.ui.Api26Helper
import app.ui.Api28Helper
import app.ui.Api29Helper
import app.ui.Api30Helper
import app.ui.BaseHelper
import app.ui.DarkModeDetectors
import app.ui.ThemeValues
import com.pellador.app.MainActivity

internal class SystemBarsStyler(
    private val activity: MainActivity,
    private val darkTheme: Boolean,
    private val uiMode: Int,
) {
    fun apply() {
        val lightStyle = DarkModeDetectors.light
        val darkStyle = DarkModeDetectors.dark
        // In dark theme both bars get argument 2 with the dark detector. Otherwise they get
        // argument 1 with the light detector, so the two styles always match.
        val statusStyle = if (darkTheme) ActivityHelper(uiMode, uiMode, 2, darkStyle)
        else ActivityHelper(uiMode, uiMode, 1, lightStyle)
        val navStyle = if (darkTheme) ActivityHelper(uiMode, uiMode, 2, darkStyle)
        else ActivityHelper(uiMode, uiMode, 1, lightStyle)
        ThemeValues.defaultValue
        val root = activity.window.decorView
        val statusDark = statusStyle.darkCheck(root.resources)
        val navDark = navStyle.darkCheck(root.resources)
        // The highest threshold the device meets wins. For example, SDK 29 gets Api29Helper, and
        // SDK 25 falls through to BaseHelper.
        val helper: ComposeUtils =
            if (Build.VERSION.SDK_INT >= 30) Api30Helper()
            else if (Build.VERSION.SDK_INT >= 29) Api29Helper()
            else if (Build.VERSION.SDK_INT >= 28) Api28Helper()
            else if (Build.VERSION.SDK_INT >= 26) Api26Helper()
            else BaseHelper()
        // The bars are set up before configureWindow runs on the same window.
        helper.setUpSystemBars(statusStyle, navStyle, activity.window, root, statusDark, navDark)
        helper.configureWindow(activity.window)
    }
}
