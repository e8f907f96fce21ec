/*
 * The option tile's selected colours and its icon (OptionCard), and the CardText spelling of
 * CoachScreens (the onboarding badge's colours).
 */
package app.tutoring

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.books.AppTheme

typealias CardText = CoachScreens

object OptionCardDefaults {
    val SelectedBackground: Color get() = AppTheme.PrimaryColor
    val SelectedTint: Color = Color.White

    /** The named icon of the app's set, [size] wide. */
    @Composable
    fun drawIcon(name: String, size: Dp, tint: Color) = app.books.AppIcon(name, tint, size.value.toInt())
}
