/*
 * The fixed contents of TutoratSectionContent's items: the show-all button's label and the
 * "Autres tutorats" field's placeholder.
 */
package app.tutoring

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object TutoratLambdas {
    val buttonLabel: @Composable RowScope.() -> Unit = { Text("Voir tous mes tutorats") }
    val placeholder: @Composable () -> Unit = { Text("Rechercher un autre tutorat") }
}
