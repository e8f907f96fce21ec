/*
 * The shortcut chips of a tutor's own profile (app.tutoring.ProfileSections). ProfileSections is
 * hand-lowered: it calls ShortcutChip with its composer and change flags, which run the chip's
 * composable lambda in its compiled form.
 */
package components

import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

object ShortcutButtons {
    private val chip: @Composable (String, () -> Unit) -> Unit = { label, onClick ->
        SuggestionChip(onClick = onClick, label = { Text(label) })
    }

    /** A chip reading [label] that runs [onClick]. */
    @Suppress("UNCHECKED_CAST")
    fun ShortcutChip(label: String, onClick: () -> Unit, composer: Composer, changed: Int) {
        (chip as ComposableLambda).invoke(label, onClick, composer, changed)
    }
}
