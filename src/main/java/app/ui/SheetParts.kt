/*
 * The widgets of the wizards and sheets in WizardContent, under the names they use: the app's
 * buttons (app.books.Widgets), a folder chip, the sheet palette, the display font and the error red.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.books.AppTheme

val DisplayFont: FontFamily = AppTheme.DisplayFontFamily

val ErrorRed = Color(0xFFDC2626)

class SheetPalette(val textPrimary: Color, val textSecondary: Color, val textMuted: Color)

@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, compact: Boolean = false, loading: Boolean = false, outlined: Boolean = false, onClick: () -> Unit) =
    app.books.PrimaryButton(text, modifier, compact, loading, outlined, onClick)

@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) = app.books.SecondaryButton(text, modifier, onClick = onClick)

@Composable
fun SubmitButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) =
    app.books.PrimaryButton(text, Modifier.fillMaxWidth(), false, loading, !enabled) { if (enabled) onClick() }

@Composable
fun FolderChip(label: String, selected: Boolean, onClick: () -> Unit) = FilterChip(selected, onClick, label = { Text(label) })
