/*
 * Header row for a lazy list of tutoring sessions. The "Mes tutorats" title takes the free width,
 * and a text button flips the shared showAll flag.
 */
package app.tutoring

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TutoratListContent(
    private val visible: ArrayList<*>,
    private val showAll: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(s: LazyItemScope) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Mes tutorats", Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // With zero or one entry there is nothing to collapse, so the button is left out.
            if (visible.size > 1) {
                TextButton(onClick = { showAll.value = !showAll.value }) {
                    // The label shows the count when collapsed, for example "Voir tout (4)" for
                    // four entries, and "Réduire" while expanded.
                    Text(if (showAll.value) "R\u00e9duire" else "Voir tout (${visible.size})")
                }
            }
        }
    }
}
