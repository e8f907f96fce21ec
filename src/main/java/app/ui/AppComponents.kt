/*
 * The shared UI kit of app.ui: AppComponents (a screen's title header and the round Avatar), the
 * sized VectorIcon, the coloured InfoBanner, the padded SectionCard and the SelectableChip. Colours
 * come from AppTheme: the Material scheme that AppTheme.ThemeContent sets, and the extended palette
 * currentColors().
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import coil.compose.AsyncImage

object AppComponents {
    /** A screen's title. */
    @Composable
    fun ScreenHeader(title: String) {
        Text(
            title, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            color = AppTheme.currentColors().text, style = MaterialTheme.typography.headlineSmall,
        )
    }

    /** Round picture from url; without one (or until it loads) the name's initials on a circle. */
    @Composable
    fun Avatar(url: String?, name: String, size: Dp) {
        val scheme = MaterialTheme.colorScheme
        Box(Modifier.size(size).clip(CircleShape).background(scheme.primaryContainer), contentAlignment = Alignment.Center) {
            val initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
            Text(initials.ifEmpty { "?" }, color = scheme.onPrimaryContainer, fontSize = (size.value * 0.38f).sp, fontWeight = FontWeight.Bold)
            if (!url.isNullOrBlank()) AsyncImage(url, name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/**
 * A vector icon of that size and tint. JVM form
 * VectorIcon(ImageVector, float, long, Modifier, String, Composer, int, int).
 */
@Composable
@JvmName("VectorIcon")
fun VectorIcon(icon: ImageVector, size: Dp, tint: Color, modifier: Modifier = Modifier, contentDescription: String? = null) {
    Icon(icon, contentDescription, modifier.size(size), tint)
}

/** A full-width message on a coloured block; by default white on the warning colour. */
@Composable
fun InfoBanner(text: String, background: Color = AppTheme.warningColor, content: Color = Color.White) {
    Text(
        text, Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(background).padding(horizontal = 14.dp, vertical = 12.dp),
        color = content, style = MaterialTheme.typography.bodyMedium,
    )
}

/** A rounded card on the palette's card colour, its content in a padded column. */
@Composable
fun SectionCard(modifier: Modifier = Modifier, padding: Dp = 16.dp, content: @Composable ColumnScope.() -> Unit) {
    val colors = AppTheme.currentColors()
    Card(
        modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colors.card, contentColor = colors.text),
        border = BorderStroke(1.dp, colors.border),
    ) { Column(Modifier.padding(padding), content = content) }
}

/** A chip that shows whether it is selected. */
@Composable
fun SelectableChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    FilterChip(
        selected, onClick, { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            labelColor = AppTheme.currentColors().text,
            selectedContainerColor = scheme.primaryContainer,
            selectedLabelColor = scheme.onPrimaryContainer,
        ),
    )
}
