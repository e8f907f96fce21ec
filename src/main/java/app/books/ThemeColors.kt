/*
 * The app's extended palette, one per mode (AppTheme builds both positionally). Screens read its
 * slots under several role names; each alias below returns the slot it stands for.
 */
package app.books

import androidx.compose.ui.graphics.Color

data class ThemeColors(
    val bg: Color,
    val text: Color,
    val body: Color,
    val muted: Color,
    val accent: Color,
    val success: Color,
    val card: Color,
    val onSurface: Color,
    val border: Color,
    val subtle: Color,
    val outline: Color,
) {
    val background get() = bg
    val textPrimary get() = text
    val primaryText get() = text
    val strong get() = text
    val heading get() = onSurface
    val textSecondary get() = body
    val secondaryText get() = body
    val secondary get() = body
    val bodyText get() = body
    val iconColor get() = body
    val textMuted get() = muted
    val mutedText get() = muted
    val eyebrow get() = muted
    val placeholder get() = muted
    val subtext get() = muted
    val closeIconColor get() = muted
    val accentColor get() = accent
    val primary get() = accent
    val link get() = accent
    val tertiary get() = accent
    val danger get() = accent
    val highlight get() = success
    val surface get() = card
    val cardBackground get() = card
    val bubble get() = card
    val divider get() = border
    val surfaceMuted get() = subtle
    val chip get() = subtle
    val accentBackground get() = subtle
    val surfaceVariant get() = subtle
    val iconBackground get() = subtle
    val chipBackground get() = subtle

    /** The slots Java code reads, as packed colours (ActionBarContent). */
    fun iconColorBits(): Long = iconColor.value.toLong()
    fun closeIconColorBits(): Long = closeIconColor.value.toLong()
    fun accentColorBits(): Long = accentColor.value.toLong()
    /** The shrunk build's names of the eighth and tenth slots (chip text and chip background). */
    val h get() = onSurface
    val j get() = subtle
}
