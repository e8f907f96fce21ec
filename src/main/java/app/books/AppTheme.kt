/*
 * Defines the app's look: fixed brand colors and gradient stops, the Material light and dark color
 * schemes, a matching pair of ThemeColors palettes, and the typography. isDarkTheme picks the mode
 * from ThemeStore.themeName and falls back to the system night flag. currentColors and
 * ThemeContent both call it, so the Material scheme and the extended palette always switch
 * together. All three are composable because they read LocalConfiguration.
 */
package app.books

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.pellador.app.R
import androidx.compose.ui.unit.sp

object AppTheme {
    /**
     * These colors are the same in light and dark mode; nothing in the mode switching below reads
     * them.
     */
    val PrimaryColor = Color(0xFF16A34A)
    val SecondaryColor = Color(0xFFDCFCE7)
    val TertiaryColor = Color(0xFFEA580C)
    val AccentColor = Color(0xFFFFEDD5)
    val HighlightColor = Color(0xFF7C3AED)

    /** Behind the offline banner's white text. */
    val warningColor = Color(0xFFB45309)
    /** ComposableLambdas: the update-info card's text, the sign-up link, the loading row's spinner. */
    val InfoTextColor = Color(0xFF1E3A8A)
    val LinkColor = Color(0xFF2563EB)
    val ProgressColor = Color(0xFF2563EB)
    /** The sheets' display titles and accent ticks (ModalSheetContent, ApplyScreen). */
    val displayFont get() = DisplayFontFamily
    val titleFont get() = DisplayFontFamily
    @get:JvmName("accentTint") val accentColor get() = PrimaryColor
    val accent get() = PrimaryColor

    /**
     * Color roles not listed here keep the lightColorScheme defaults.
     */
    private val LightColors = lightColorScheme(
        primary = Color(0xFF2563EB),
        onPrimary = Color.White,
        primaryContainer = Color(0xFFDBEAFE),
        onPrimaryContainer = Color(0xFF1E3A8A),

        secondary = Color(0xFFF59E0B),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFFEF3C7),
        onSecondaryContainer = Color(0xFF78350F),

        background = Color(0xFFF3F5FA),
        onBackground = Color(0xFF111827),

        surface = Color.White,
        onSurface = Color(0xFF111827),
        surfaceVariant = Color(0xFFF1F5F9),
        onSurfaceVariant = Color(0xFF4B5563),

        error = Color(0xFFDC2626),

        outline = Color(0xFFD1D5DB),
        outlineVariant = Color(0xFFE5E7EB)
    )

    private val DarkColors = darkColorScheme(
        primary = Color(0xFF60A5FA),
        onPrimary = Color(0xFF0B1B3F),
        primaryContainer = Color(0xFF1E3A8A),
        onPrimaryContainer = Color(0xFFDBEAFE),

        secondary = Color(0xFFF59E0B),
        onSecondary = Color(0xFF1F1300),
        secondaryContainer = Color(0xFF78350F),
        onSecondaryContainer = Color(0xFFFEF3C7),

        background = Color(0xFF0B0F1A),
        onBackground = Color(0xFFF1F5F9),

        surface = Color(0xFF151D2E),
        onSurface = Color(0xFFF1F5F9),
        surfaceVariant = Color(0xFF273449),
        onSurfaceVariant = Color(0xFFCBD5E1),

        error = Color(0xFFF87171),

        outline = Color(0xFF475569),
        outlineVariant = Color(0xFF334155)
    )

    /**
     * The arguments are positional, so their order must match DarkExtendedColors slot for slot, or
     * a role changes in one mode only.
     */
    private val LightExtendedColors = ThemeColors(
        Color(0xFFF3F5FA),
        Color(0xFF0F172A),
        Color(0xFF475569),
        Color(0xFF64748B),
        Color(0xFFEA580C),
        Color(0xFF047857),
        Color.White,
        Color(0xFF0F172A),
        Color(0xFFE6E9F0),
        Color(0x0F0F172A),
        Color(0xFFE5E7EB)
    )

    /**
     * Several slots are white with an alpha below FF, so they tint whatever dark surface lies
     * beneath instead of covering it.
     */
    private val DarkExtendedColors = ThemeColors(
        Color(0xFF0B0F1A),
        Color.White,
        Color(0xC7FFFFFF),
        Color(0x94FFFFFF),
        Color(0xFFFB923C),
        Color(0xFF6EE7B7),
        Color(0xFF151D2E),
        Color(0xFFF1F5F9),
        Color(0x14FFFFFF),
        Color(0x1AFFFFFF),
        Color(0x1FFFFFFF)
    )
    /** The dark palette itself: ScreenContentLambda's check row compares by identity. */
    val darkPalette get() = DarkExtendedColors

    /**
     * These orange tones are used only by GradientBrush and are neither the background nor the
     * surface of either color scheme.
     */
    val BackgroundColor = Color(0xFFF97316)
    /** [BackgroundColor] packed, as Java reads it (TabBarContent). */
    @JvmStatic fun backgroundColorBits(): Long = BackgroundColor.value.toLong()
    val SurfaceColor = Color(0xFFF59E0B)

    /**
     * With no startX or endX, the gradient spans the full width of whatever it fills.
     */
    val GradientBrush = Brush.horizontalGradient(listOf(BackgroundColor, SurfaceColor))
    val PriceGradient get() = GradientBrush
    val IconTint get() = TertiaryColor

    /**
     * Each list holds two stops, lighter first, and callers turn them into brushes.
     */
    val BlueGradient = listOf(Color(0xFF38BDF8), Color(0xFF2563EB))
    val TealGradient = listOf(Color(0xFF34D399), Color(0xFF0F766E))
    val PurpleGradient = listOf(Color(0xFFA78BFA), Color(0xFF7C3AED))
    val OrangeGradient = listOf(Color(0xFFFB923C), Color(0xFFEA580C))

    /**
     * Only displaySmall uses this family; every other style keeps the default.
     */
    val DisplayFontFamily = FontFamily(listOf(Font(R.font.display, FontWeight.Light, FontStyle.Normal, FontLoadingStrategy.Blocking)))

    /**
     * Styles not named here keep the Material 3 defaults, and the negative letterSpacing tightens
     * the large display text.
     */
    val AppTypography = Typography(
        displaySmall = TextStyle(
            fontSize = 30.sp,
            fontFamily = DisplayFontFamily,
            letterSpacing = (-0.5).sp,
            lineHeight = 33.sp
        ),
        headlineMedium = TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp),
        headlineSmall = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp),
        titleLarge = TextStyle(fontSize = 19.sp, fontWeight = FontWeight.SemiBold, lineHeight = 25.sp),
        titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
        bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
        bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
        labelLarge = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    )

    @Composable
    fun isDarkTheme(): Boolean {
        // Matching is exact and case-sensitive, so a value such as "Dark" or "system" falls
        // through to the system night setting.
        val theme = ThemeStore.themeName.value
        return when (theme) {
            "dark" -> true
            "light" -> false
            else -> {
                // Any other setting follows the system night mode
                val config = LocalConfiguration.current
                (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    /**
     * Returns the extended palette for the mode that isDarkTheme chose.
     */
    @Composable
    fun currentColors(): ThemeColors =
        if (isDarkTheme()) DarkExtendedColors else LightExtendedColors

    /** = ThemeContent, under the name RetryContent 0 calls. */
    @JvmStatic @Composable
    fun Themed(content: @Composable () -> Any?) = ThemeContent { content() }

    @Composable
    fun ThemeContent(content: @Composable () -> Unit) {
        // Only the color scheme changes with the mode; the typography is the same in both.
        MaterialTheme(
            colorScheme = if (isDarkTheme()) DarkColors else LightColors,
            typography = AppTypography,
            content = content
        )
    }
}
