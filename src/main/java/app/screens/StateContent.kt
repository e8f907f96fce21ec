/*
 * The screens of the router's destinations: StateContent draws a destination that carries its
 * own data (a chapter, a book, a PDF...), SectionLambdas the bodies of the parameterless sections.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.books.ChapterRoute
import app.books.CourseState
import app.content.AppUtils

@Composable
fun StateContent(state: CourseState) {
    when (state) {
        is ChapterRoute -> AppUtils.ChapterScreen(state.chapterId, state.slug)
    }
}

object SectionLambdas {
    val profile: @Composable () -> Unit = { AppUtils.ProfileScreen() }
    val search: @Composable () -> Unit = { AppUtils.SearchScreen() }
    val misc: @Composable () -> Unit = { NoticeSections.Notifications() }
    val settings: @Composable () -> Unit = { NoticeSections.Settings() }
    val help: @Composable () -> Unit = { NoticeSections.Help() }
    val downloads: @Composable () -> Unit = { NoticeSections.Downloads() }
}
