/*
 * A system bar's style for SystemBarsStyler: the bar's scrim colours over light and dark content,
 * its night mode (1 light, 2 dark) and the check that tells whether the bar counts as dark.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Color

class ActivityHelper(
    val lightScrim: Int,
    val darkScrim: Int,
    val nightMode: Int,
    val darkCheck: (Resources) -> Boolean,
) {
    /** The scrim drawn behind the bar when its content is dark, or light. */
    fun scrim(isDark: Boolean): Int = if (isDark) darkScrim else lightScrim
}

/** The dark checks of the two fixed styles: a light bar is never dark, a dark bar always. */
object DarkModeDetectors {
    val light: (Resources) -> Boolean = { false }
    val dark: (Resources) -> Boolean = { true }
}

object ThemeValues {
    /** The translucent white scrim a light navigation bar gets by default. */
    val defaultValue: Int = Color.argb(0xe6, 0xff, 0xff, 0xff)
}
