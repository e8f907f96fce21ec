/*
 * Supplies ready-made composable lambdas that list and dialog code can pass straight into item or
 * button slots: French section headers, button labels, a loading spinner row and empty-state rows.
 * Because each lambda is a val of an object, it is built once and the same instance is shared by
 * every caller. @JvmField exposes each one as a plain static field.
 */
package app.tutoring

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.AppTheme
import app.books.EmptyState
import app.content.AppUtils.Companion.UppercaseLabel

/** Composable content for list items and text buttons of the tutoring screens. */
object ComposableContentB {
    /**
     * The LazyItemScope receiver lets these headers be passed directly as lazy-list item content,
     * while the RowScope lambdas below fit button content slots.
     */
    @JvmField
    val TUTORS_ITEM: @Composable LazyItemScope.() -> Unit = { UppercaseLabel("Tuteurs") }

    @JvmField
    val TUTORATS_ITEM: @Composable LazyItemScope.() -> Unit = { UppercaseLabel("Tutorats") }

    @JvmField
    val BOOKS_ITEM: @Composable LazyItemScope.() -> Unit = { UppercaseLabel("Ouvrages") }

    @JvmField
    val CANCEL_BUTTON: @Composable RowScope.() -> Unit = { Text("Annuler") }

    @JvmField
    val RESET_BUTTON: @Composable RowScope.() -> Unit = { Text("Remettre") }

    @JvmField
    val CANCEL_ACTION: @Composable RowScope.() -> Unit = { Text("Annuler") }

    /**
     * The full-width box padded by 40 dp gives the spinner row a visible height inside the list.
     */
    @JvmField
    val PROGRESS_ITEM: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    @JvmField
    val EMPTY_TUTORS: @Composable LazyItemScope.() -> Unit = {
        EmptyState("Aucun tuteur trouvé", "Essayez un autre mot ou une autre famille.")
    }

    /**
     * Unlike the other empty states, this one adds a button label and an action. Remember keeps a
     * single TutoringAction instance across recompositions, so the click handler stays the same
     * object.
     */
    @JvmField
    val EMPTY_FOLLOWED: @Composable LazyItemScope.() -> Unit = {
        EmptyState("Aucun tuteur suivi", "Abonnez-vous à un tuteur : il vous guide chaque mois.", "Trouver mon tuteur", remember { NavigationAction(10) })
    }

    @JvmField
    val EMPTY_GOALS: @Composable LazyItemScope.() -> Unit = {
        EmptyState("Aucun objectif", "Fixez avec votre tuteur ce que vous voulez atteindre ce mois-ci.")
    }

    /**
     * A reached goal is drawn in the theme's primary colour rather than the default text colour.
     */
    @JvmField
    val GOAL_REACHED_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Atteint ✓", color = AppTheme.PrimaryColor, fontWeight = FontWeight.SemiBold)
    }

    @JvmField
    val ADD_BUTTON: @Composable RowScope.() -> Unit = { Text("Ajouter") }
}
