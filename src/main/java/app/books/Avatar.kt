/*
 * The widget kit under the holder name some sheets call it by (Avatar.PrimaryButton, ...), and
 * Avatar(...) itself, the primary button as ApplyScreen calls it.
 */
package app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.InfoBanner

object Avatar {
    @Composable
    operator fun invoke(text: String, modifier: Modifier, compact: Boolean, loading: Boolean, outlined: Boolean, onClick: () -> Unit) =
        app.books.PrimaryButton(text, modifier, compact, loading, outlined, onClick)

    /** A list row's card with [radius] dp corners, clickable when [onClick] is given (MessageListLambda). */
    @Composable
    operator fun invoke(modifier: Modifier, onClick: (() -> Unit)?, radius: Int, content: @Composable () -> Unit) =
        androidx.compose.foundation.layout.Box(
            modifier.fillMaxWidth().clip(RoundedCornerShape(radius.dp)).background(AppTheme.currentColors().card)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        ) { content() }

    @JvmStatic
    @Composable
    fun PrimaryButton(text: String, modifier: Modifier = Modifier, compact: Boolean = false, loading: Boolean = false, outlined: Boolean = false, onClick: () -> Unit) =
        app.books.PrimaryButton(text, modifier, compact, loading, outlined, onClick)

    @JvmStatic
    @Composable
    fun SecondaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) = app.books.SecondaryButton(text, modifier, enabled, onClick = onClick)

    /** The same button under the name ComposableContentLambda calls ("C'est parti"). */
    @JvmStatic
    @Composable
    fun showAvatar(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) = SecondaryButton(text, modifier, enabled, onClick)

    /** An outlined button of a row (DatePhoneContent's "Agenda du téléphone", "Rappel"); [onClick] may return a value (Java actions). */
    @JvmStatic
    @Composable
    fun actionButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Any?) = app.books.SecondaryButton(text, modifier, enabled, onClick = { onClick() })

    /** A full-width button [title], outlined when [outlined] (ContentWrapper 1). */
    @JvmStatic @Composable
    fun render(title: String, outlined: Boolean = false, onClick: () -> Unit) =
        app.books.PrimaryButton(title, Modifier.fillMaxWidth(), outlined = outlined, onClick = onClick)

    /** A page title in the display font. */
    @Composable
    fun Heading(text: String, modifier: Modifier, sizeSp: Int) =
        Text(text, modifier, color = AppTheme.currentColors().text, fontSize = sizeSp.sp, lineHeight = (sizeSp + 4).sp, fontFamily = AppTheme.displayFont, fontWeight = FontWeight.Normal)

    /** A round photo of [size] dp (the name's initial when there is none). */
    @Composable
    fun Photo(url: String?, name: String, size: Int = 40) = app.ui.AppComponents.Avatar(url, name, size.dp)

    /** [name] in [color] at [size] sp, followed by a tick when the person is [verified]. */
    @Composable
    fun VerifiedName(name: String, verified: Boolean, color: Color, size: Int) =
        androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            Text(name, color = color, fontSize = size.sp, fontWeight = FontWeight.SemiBold)
            if (verified) AppIcon("tick", AppTheme.PrimaryColor, size)
        }
    /** A titled block: [title] in bold above [content]. */
    @JvmStatic @Composable
    fun TitledContent(title: String = "", content: @Composable () -> Unit) = androidx.compose.foundation.layout.Column(Modifier.padding(vertical = 8.dp)) {
        if (title.isNotEmpty()) Text(title, color = AppTheme.currentColors().text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(bottom = 6.dp))
        content()
    }

    /** A notice across the page (warning colours unless given). */
    @Composable
    fun Notice(text: String, background: Color = Color(0xFFFEF3C7), content: Color = Color(0xFF92400E)) =
        InfoBanner(text, background, content)
}
