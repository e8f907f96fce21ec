/*
 * Two lazy-list items for the tutoring screen. The first is a padded text button whose click runs
 * a StateAction on the given state with argument 2, with its label taken from TutoratLambdas. The
 * second is an "Autres tutorats" section: a title, a single-line rounded text field bound to the
 * others state through ValueSetter, and a trailing spacer.
 */
package app.tutoring

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.services.ValueSetter

class TutoratSectionButton(
    private val state: MutableState<*>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(s: LazyItemScope) {
        TextButton(
            onClick = remember { StateAction(state, 2) },
            modifier = Modifier.padding(horizontal = 8.dp),
            content = TutoratLambdas.buttonLabel,
        )
    }
}

private class TutoratSectionContent(
    private val others: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(s: LazyItemScope) {
        Text(
            "Autres tutorats",
            Modifier.padding(start = 16.dp, top = 20.dp, bottom = 6.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        OutlinedTextField(
            value = others.value,
            onValueChange = remember { ValueSetter(others, 2) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            placeholder = TutoratLambdas.placeholder,
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
        )
        // Spacer that separates the field from the next list item.
        Spacer(Modifier.height(8.dp))
    }
}
