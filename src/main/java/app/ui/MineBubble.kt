/*
 * The background of the user's own chat bubbles (MessageItemContent): the brand colour.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import app.books.AppTheme

val MineBubble: Color = AppTheme.PrimaryColor
