/*
 * A book as a list row that acts when touched (ItemContent): BookScreens' row, with an optional
 * [label] telling what the touch does.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.BookCard

@Composable
fun showActionButton(book: BookCard, label: String? = null, onClick: () -> Unit) = Column {
    BookScreens.BookRow(book, onClick)
    if (label != null) Text(label, Modifier.padding(start = 100.dp), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
}
