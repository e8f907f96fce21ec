/*
 * The paged footer's actions and labels (LoadingItem): kind 0 shows the next page of a list kept
 * by pages, kind 1 loads the next page; both advance the page number that the list's loader
 * follows.
 */
package app.tutoring

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

fun showMore(page: MutableIntState) {
    NavigationAction3(4, page).invoke()
}

fun loadMore(page: MutableIntState) {
    NavigationAction3(5, page).invoke()
}

@Composable
fun ShowMoreLabel() = Text("Voir plus")

@Composable
fun LoadMoreLabel() = Text("Charger la suite")
