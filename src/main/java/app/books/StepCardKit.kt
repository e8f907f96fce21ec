/*
 * The pieces of the kit that the home's step card and the supervisor picker (tutoring.StepsContent)
 * call by their first-commit names: the brand's title font and highlight colours, a border helper,
 * the query writer of the picker's search field, and the card and button of the kit.
 */
package app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object BrandStyle {
    val titleFont get() = AppTheme.DisplayFontFamily
    /** The chosen row's border and its tick / spinner. */
    val highlightBorder = Color(0xFFFDBA74)
    val highlight = Color(0xFFEA580C)
}

object Modifiers {
    fun border(m: Modifier, width: Float, color: Color, shape: Shape): Modifier = m.border(width.dp, color, shape)
}

/** Writes the typed text into [state] (the picker's search query). */
class StateUpdate(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}

object Widgets {
    /** A rounded card on the theme's card colour, [padding] dp inside; tappable when [onClick] is set. */
    @Composable
    fun card(modifier: Modifier?, onClick: (() -> Unit)?, padding: Float, content: @Composable () -> Unit) {
        val shape = RoundedCornerShape(18.dp)
        val base = (modifier ?: Modifier).fillMaxWidth().clip(shape).background(AppTheme.currentColors().card)
        Column((if (onClick != null) base.clickable(onClick = onClick) else base).padding(padding.dp)) { content() }
    }

    @Composable
    fun primaryButton(text: String, modifier: Modifier, compact: Boolean, loading: Boolean, outlined: Boolean, onClick: () -> Unit) =
        PrimaryButton(text, modifier, compact, loading, outlined, onClick)
}
