/*
 * The shared UI kit of app.books: the buttons (primary, secondary, ghost, accent, pills), the
 * coloured Pill label and the TagChip, the named stroke icon AppIcon (drawn from IconFactory),
 * SectionTitle, EmptyState and the progress bar BackButtonBar. Colours come from AppTheme: the
 * Material scheme that AppTheme.ThemeContent sets, and the extended palette currentColors().
 */
package app.books

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val ButtonShape = RoundedCornerShape(14.dp)

/** The spinner and label shown inside the buttons that have a loading state. */
@Composable
private fun ButtonLabel(text: String, loading: Boolean) {
    if (loading) {
        CircularProgressIndicator(Modifier.size(18.dp), color = LocalContentColor.current, strokeWidth = 2.dp)
        Spacer(Modifier.width(10.dp))
    }
    Text(text, fontWeight = FontWeight.SemiBold, maxLines = 1)
}

/**
 * Filled (or outlined) call to action. While loading it shows a spinner and ignores clicks; compact
 * makes it lower.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    loading: Boolean = false,
    outlined: Boolean = false,
    onClick: () -> Unit,
) {
    val scheme = MaterialTheme.colorScheme
    val sized = modifier.heightIn(min = if (compact) 40.dp else 50.dp)
    if (outlined) {
        OutlinedButton(
            onClick, sized, enabled = !loading, shape = ButtonShape,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = scheme.primary),
            border = BorderStroke(1.5.dp, if (loading) scheme.outline else scheme.primary),
        ) { ButtonLabel(text, loading) }
    } else {
        Button(
            onClick, sized, enabled = !loading, shape = ButtonShape,
            colors = ButtonDefaults.buttonColors(containerColor = scheme.primary, contentColor = scheme.onPrimary),
        ) { ButtonLabel(text, loading) }
    }
}

/** Outlined button on the card colour. */
@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    val colors = AppTheme.currentColors()
    OutlinedButton(
        onClick, modifier.heightIn(min = 48.dp), enabled = enabled, shape = ButtonShape,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = colors.card, contentColor = colors.text),
        border = BorderStroke(1.dp, colors.border),
    ) { Text(text, fontWeight = FontWeight.SemiBold, maxLines = 1) }
}

/** Text-only button. */
@Composable
fun GhostButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick, modifier, shape = ButtonShape, colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primary)) {
        Text(text, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/** Filled button in the brand orange, with dark text so it reads in both modes. */
@Composable
fun AccentButton(text: String, modifier: Modifier = Modifier, loading: Boolean = false, onClick: () -> Unit) {
    Button(
        onClick, modifier.heightIn(min = 50.dp), enabled = !loading, shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.currentColors().accent, contentColor = Color(0xFF0F172A)),
    ) { ButtonLabel(text, loading) }
}

/** Round-ended filled button; full makes it take the whole width. */
@Composable
fun PrimaryPillButton(text: String, full: Boolean, onClick: () -> Unit) {
    Button(
        onClick, if (full) Modifier.fillMaxWidth() else Modifier, shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.onPrimary),
    ) { Text(text, fontWeight = FontWeight.SemiBold) }
}

/** Round-ended outlined button. */
@Composable
fun OutlinePillButton(text: String, onClick: () -> Unit) {
    OutlinedButton(
        onClick, shape = CircleShape, border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.primary),
    ) { Text(text, fontWeight = FontWeight.SemiBold) }
}

/** The tint of a section header's icon (ExpandableSectionContent). */
val DefaultIconColor = Color(0xFF64748B)

/** The title (display) font under PlanCard's name. */
val TitleFontFamily get() = AppTheme.DisplayFontFamily

/** A pill in a named tone: "warm" (amber), anything else the accent. */
@Composable
fun Pill(text: String, tone: String) = if (tone == "warm") Pill(text, Color(0xFFFEF3C7), AppTheme.warningColor)
    else Pill(text, MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.primary)

/** A short label on a rounded coloured background; the caller picks both colours. */
@Composable
fun Pill(text: String, background: Color, content: Color) {
    Text(
        text,
        Modifier.clip(RoundedCornerShape(50)).background(background).padding(horizontal = 10.dp, vertical = 4.dp),
        color = content, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
    )
}

/** The lock badge of a locked part, [size] dp wide. */
@Composable
fun LockedBanner(size: Float) = AppIcon("lock", MaterialTheme.colorScheme.onSurfaceVariant, size.toInt())

/** A clickable tag. */
@Composable
fun TagChip(text: String, onClick: () -> Unit) {
    val colors = AppTheme.currentColors()
    SuggestionChip(
        onClick, { Text(text) },
        colors = SuggestionChipDefaults.suggestionChipColors(containerColor = colors.subtle, labelColor = colors.text),
        border = BorderStroke(1.dp, colors.border),
    )
}

/** SVG path data of the icons drawn by name (24x24, stroked). */
private val IconPaths = mapOf(
    "tick" to "M5 13l4 4L19 7",
    "chev" to "M9 5l7 7-7 7",
    "back" to "M15 19l-7-7 7-7",
    "x" to "M6 18L18 6M6 6l12 12",
    "book" to "M12 6.253v13m0-13C10.832 5.477 9.246 5 7.5 5S4.168 5.477 3 6.253v13C4.168 18.477 5.754 18 7.5 18s3.332.477 4.5 1.253m0-13C13.168 5.477 14.754 5 16.5 5c1.747 0 3.332.477 4.5 1.253v13C19.832 18.477 18.247 18 16.5 18c-1.746 0-3.332.477-4.5 1.253",
    "cal" to "M8 7V3m8 4V3m-9 8h10M5 21h14a2 2 0 002-2V7a2 2 0 00-2-2H5a2 2 0 00-2 2v12a2 2 0 002 2z",
    "clock" to "M12 8v4l3 3m6-3a9 9 0 11-18 0 9 9 0 0118 0z",
    "alarm" to "M12 8v4l3 3m6-3a9 9 0 11-18 0 9 9 0 0118 0z",
    "bell" to "M15 17h5l-1.405-1.405A2.032 2.032 0 0118 14.158V11a6.002 6.002 0 00-4-5.659V5a2 2 0 10-4 0v.341C7.67 6.165 6 8.388 6 11v3.159c0 .538-.214 1.055-.595 1.436L4 17h5m6 0v1a3 3 0 11-6 0v-1m6 0H9",
    "chat" to "M8 12h.01M12 12h.01M16 12h.01M21 12c0 4.418-4.03 8-9 8a9.863 9.863 0 01-4.255-.949L3 20l1.395-3.72C3.512 15.042 3 13.574 3 12c0-4.418 4.03-8 9-8s9 3.582 9 8z",
    "doc" to "M9 12h6m-6 4h6m2 5H7a2 2 0 01-2-2V5a2 2 0 012-2h5.586a1 1 0 01.707.293l5.414 5.414a1 1 0 01.293.707V19a2 2 0 01-2 2z",
    "folder" to "M3 7v10a2 2 0 002 2h14a2 2 0 002-2V9a2 2 0 00-2-2h-6l-2-2H5a2 2 0 00-2 2z",
    "mic" to "M19 11a7 7 0 01-7 7m0 0a7 7 0 01-7-7m7 7v4m0 0H8m4 0h4m-4-8a3 3 0 01-3-3V5a3 3 0 116 0v6a3 3 0 01-3 3z",
    "pen" to "M15.232 5.232l3.536 3.536m-2.036-5.036a2.5 2.5 0 113.536 3.536L6.5 21.036H3v-3.572L16.732 3.732z",
    "lock" to "M12 15v2m-6 4h12a2 2 0 002-2v-6a2 2 0 00-2-2H6a2 2 0 00-2 2v6a2 2 0 002 2zm10-10V7a4 4 0 00-8 0v4h8z",
    "share" to "M8.684 13.342C8.886 12.938 9 12.482 9 12c0-.482-.114-.938-.316-1.342m0 2.684a3 3 0 110-2.684m0 2.684l6.632 3.316m-6.632-6l6.632-3.316m0 0a3 3 0 105.367-2.684 3 3 0 00-5.367 2.684zm0 9.316a3 3 0 105.368 2.684 3 3 0 00-5.368-2.684z",
    "link" to "M13.828 10.172a4 4 0 00-5.656 0l-4 4a4 4 0 105.656 5.656l1.102-1.101m-.758-4.899a4 4 0 005.656 0l4-4a4 4 0 00-5.656-5.656l-1.1 1.1",
    "spark" to "M5 3v4M3 5h4M6 17v4m-2-2h4m5-16l2.286 6.857L21 12l-5.714 2.143L13 21l-2.286-6.857L5 12l5.714-2.143L13 3z",
    "play" to "M14.752 11.168l-3.197-2.132A1 1 0 0010 9.87v4.263a1 1 0 001.555.832l3.197-2.132a1 1 0 000-1.664zM21 12a9 9 0 11-18 0 9 9 0 0118 0z",
    "video" to "M15 10l4.553-2.276A1 1 0 0121 8.618v6.764a1 1 0 01-1.447.894L15 14M5 18h8a2 2 0 002-2V8a2 2 0 00-2-2H5a2 2 0 00-2 2v8a2 2 0 002 2z",
    "cam" to "M3 9a2 2 0 012-2h.93a2 2 0 001.664-.89l.812-1.22A2 2 0 0110.07 4h3.86a2 2 0 011.664.89l.812 1.22A2 2 0 0018.07 7H19a2 2 0 012 2v9a2 2 0 01-2 2H5a2 2 0 01-2-2V9zM15 13a3 3 0 11-6 0 3 3 0 016 0z",
)

/**
 * The stroke icon of that name, tinted, size in dp. A name with no path keeps its place empty.
 * JVM form AppIcon(String, long, int, Composer, int).
 */
@Composable
@JvmName("AppIcon")
fun AppIcon(name: String, tint: Color, size: Int) {
    val path = IconPaths[name]
    if (path == null) Spacer(Modifier.size(size.dp))
    else Icon(IconFactory.loadIcon(name, path, 2f), null, Modifier.size(size.dp), tint)
}

/** A drawn [icon] [size] dp wide in [tint] (OfferComposable's check mark). */
@Composable
fun AppIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, size: Int, tint: Color, modifier: Modifier = Modifier, contentDescription: String? = null) =
    ErrorMessages.icon(icon, size, tint, modifier, contentDescription)

/** Bold heading above a section; modifier may be null. */
@Composable
fun SectionTitle(text: String, modifier: Modifier? = null) {
    Text(
        text, (modifier ?: Modifier).padding(top = 18.dp, bottom = 8.dp),
        color = AppTheme.currentColors().text, style = MaterialTheme.typography.titleMedium,
    )
}

/** Centered title and message for an empty list, with an optional action button. */
@Composable
fun EmptyState(title: String, message: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
    val colors = AppTheme.currentColors()
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 36.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = colors.text, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.dp))
        Text(message, color = colors.muted, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(16.dp))
            PrimaryButton(actionLabel, compact = true, onClick = onAction)
        }
    }
}

/** Progress bar for a percentage (0 to 100). */
@Composable
fun BackButtonBar(progress: Int, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        { progress.coerceIn(0, 100) / 100f },
        modifier.fillMaxWidth().height(8.dp).clip(CircleShape),
        color = MaterialTheme.colorScheme.primary, trackColor = AppTheme.currentColors().subtle,
    )
}
