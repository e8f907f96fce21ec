/*
 * Lays out a picker panel as ColumnScope content: a title, a search field for long option lists, a
 * height-capped list of options and an optional action button. The option rows come from
 * MessageListContent, which receives the same onChange callback, selectionState and titleColor.
 * The action button also passes its label to onChange and sets selectionState to false. Search
 * text lives in textState, which the caller owns, so it outlives recompositions of this panel.
 */
package app.tutoring

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme

class ObjectiveSheet(
    private val title: String,
    private val titleColor: Color,
    private val options: ArrayList<Any?>,
    private val selectedItems: ArrayList<Any?>,
    private val subtitle: String?,
    private val key: String,
    private val onChange: (String) -> Unit,
    private val actionLabel: String?,
    private val textState: MutableState<String>,
    private val selectionState: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The 24 dp bottom padding is applied after navigationBarsPadding, so the bottom spacing
        // is the navigation bar inset plus 24 dp.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        ) {
            // Retire le marqueur " *" de fin de libellé
            val text = if (title.endsWith(" *")) title.dropLast(2) else title
            // Only the exact two-character suffix is removed. "Niveau *" becomes "Niveau", while
            // "Niveau*" is shown unchanged.
            Text(text, color = titleColor, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            // The search field appears only for more than seven options, so 7 options show none
            // and 8 show one. Every keystroke writes textState.
            if (options.size > 7) {
                OutlinedTextField(
                    value = textState.value,
                    onValueChange = { textState.value = it },
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    placeholder = { Text("Rechercher…") },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = titleColor,
                        unfocusedTextColor = titleColor,
                        focusedBorderColor = AppTheme.PrimaryColor,
                    ),
                )
            }
            // heightIn caps the list at 430 dp, so long option lists scroll inside the panel
            // instead of growing it.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 430.dp)
                    .padding(top = 8.dp),
                content = remember(selectedItems, options, subtitle, key, onChange) {
                    // The content lambda is remembered on the two lists, subtitle, key and
                    // onChange. Recompositions reuse the same instance until one of those
                    // references changes.
                    MessageListContent(selectedItems, options, subtitle, key, onChange, selectionState, titleColor)
                }
            )
            // With actionLabel null no button is drawn. Otherwise the label is both the visible
            // text and the value handed to onChange.
            if (actionLabel != null) Text(
                actionLabel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .border(1.dp, Color(0xFFCBD5E1), RoundedCornerShape(12.dp))
                    .clickable(onClick = remember(onChange, actionLabel) {
                        {
                            // onChange receives the label before selectionState is cleared. The
                            // handler is rebuilt only when onChange or the label changes.
                            onChange(actionLabel)
                            selectionState.value = false
                        }
                    })
                    .padding(13.dp),
                color = Color(0xFF475569),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
