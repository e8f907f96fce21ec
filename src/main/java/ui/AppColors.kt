/*
 * Colours, icons and the outlined button of the sign-up steps, under the names they use.
 */
package ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.books.AppTheme
import app.books.IconFactory
import app.books.SecondaryButton

/**
 * PrimaryGradient runs from the theme's primary colour to a fixed second colour, along
 * linearGradient's default top-left to bottom-right diagonal.
 */
object AppColors {
    val Primary: Color = AppTheme.PrimaryColor
    val PrimaryGradient: Brush = Brush.linearGradient(listOf(AppTheme.PrimaryColor, Color(0xFF0EA5E9)))
}

/**
 * strokeIcon and fromPath make the same IconFactory.loadIcon call, so the two names give the same
 * result.
 */
object AppIcons {
    fun strokeIcon(name: String, pathData: String, strokeWidth: Float): ImageVector = IconFactory.loadIcon(name, pathData, strokeWidth)
    fun fromPath(name: String, pathData: String, strokeWidth: Float): ImageVector = IconFactory.loadIcon(name, pathData, strokeWidth)
    fun appointment(): ImageVector = IconFactory.iconCalendar()
}

/**
 * The default fills the width; any modifier passed in replaces it rather than adding to it.
 */
@Composable
fun OutlinedButton(text: String, modifier: Modifier = Modifier.fillMaxWidth(), onClick: () -> Unit) = SecondaryButton(text, modifier, onClick = onClick)
