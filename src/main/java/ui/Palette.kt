/*
 * The plan-step rows' names (DeliveryRow, DocumentContent): the theme colours as Palette, the
 * delivered colour and the row's action button.
 */
package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.books.PrimaryButton
import app.books.SecondaryButton

typealias Palette = app.books.ThemeColors

/** A delivered step's disc. */
val DeliveredColor = Color(0xFF2563EB)

/** A validated practice's status line (DocumentContent). */
val ValidatedColor = Color(0xFF16A34A)

/** A row's compact action: filled when [primary], outlined otherwise. */
@Composable
fun ActionButton(text: String, modifier: Modifier = Modifier, primary: Boolean = false, onClick: () -> Any?) =
    if (primary) PrimaryButton(text, modifier, compact = true) { onClick() } else SecondaryButton(text, modifier) { onClick() }
