/*
 * Renders one chapter row of a tutorial list as a lazy-list item. It shows a 1-based heading
 * (index 0 shows Partie 1) and a lock badge for locked parts. For enrolled users on unlocked
 * parts, it adds a line stating whether the included video call was used.
 */
package app.tutoring

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.AppTheme
import app.books.LockedBanner
import app.books.Pill
import app.content.PartItem
import app.content.Plan

public class TutorialPartItem(
    val progress: Plan,
    val part: PartItem,
    val index: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
    ) {
        Row(Modifier.padding(top = 22.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
          Text("Partie ${index + 1} : ${part.title}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
          if (part.locked) LockedBanner(size = 14f)
      }
        // Both the label and its two colours switch on callUsed. Nothing is shown for locked parts
        // or when the user is not enrolled.
        if (progress.enrolled && !part.locked) Row {
            val used = part.callUsed
            Pill(if (used) "Appel inclus utilisé" else "1 appel vidéo inclus", if (used) MaterialTheme.colorScheme.surfaceVariant else AppTheme.BackgroundColor, if (used) MaterialTheme.colorScheme.onSurfaceVariant else AppTheme.SecondaryColor)
        }
    }
}
