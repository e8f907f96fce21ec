/*
 * Keeps the chosen theme name in Compose state and saves it to SharedPreferences; prefs must be
 * assigned before setTheme runs.
 */
package app.books

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf

object ThemeStore {
    lateinit var prefs: SharedPreferences

    val themeName = mutableStateOf("system")
    val isDarkTheme = mutableStateOf(true)
    val uiSound get() = isDarkTheme

    fun isDarkMode(): Boolean = isDarkTheme.value

    fun setTheme(v: String) {
        themeName.value = v
        prefs.edit().putString("theme", v).apply()
    }
}
