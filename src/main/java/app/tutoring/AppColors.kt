/*
 * The palette slots that Java drawings read as packed colours (TabBarContent kind 2: the search icon).
 */
package app.tutoring

import app.books.ThemeColors

class AppColors(colors: ThemeColors) {
    @JvmField val iconColor: Long = colors.iconColorBits()
}
