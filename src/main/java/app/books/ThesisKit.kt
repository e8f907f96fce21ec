/*
 * Pieces of the kit the thesis guide's pages call under app.books: a full-width action button, a
 * plain card, and the coach's page transition.
 */
package app.books

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The main call to action of a page: filled in the accent colour, or outlined when not [accent]. */
@Composable
fun ActionButton(text: String, modifier: Modifier = Modifier, accent: Boolean = true, onClick: () -> Unit) =
    PrimaryButton(text, modifier, outlined = !accent, onClick = onClick)

/** A rounded card on the theme's card colour. */
@Composable
fun Card(content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(AppTheme.currentColors().card), content = content)

/**
 * The coach's page change: the new page slides in from the side it comes from ([offset] dp
 * further), and a page with an edit in progress ([editing] set) only fades.
 */
class StateFunction(private val editing: MutableState<String?>, private val offset: Int) :
    (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        if (editing.value != null) return fadeIn() togetherWith fadeOut()
        val dir = if (scope.targetState > scope.initialState) 1 else -1
        val px = offset * 8
        return (slideInHorizontally { dir * px } + fadeIn()) togetherWith (slideOutHorizontally { -dir * px } + fadeOut())
    }
}
