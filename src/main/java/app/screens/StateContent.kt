/*
 * The screens of the router's destinations: StateContent draws a destination that carries its
 * own data (a chapter, a book, a PDF...), SectionLambdas the bodies of the parameterless sections.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.books.ChapterRoute
import app.books.CourseState
import app.content.AppUtils
import app.books.CatalogDestination
import app.books.CourseRoute
import app.books.LearnRoute
import app.tutoring.CourseScreens

@Composable
fun StateContent(state: CourseState) {
    when (state) {
        is ChapterRoute -> AppUtils.ChapterScreen(state.chapterId, state.slug)
        is app.books.BooksDestination -> BookScreens.Catalogue(state.query)
        is app.books.BookDestination -> BookScreens.BookPage(state.slug)
        is CatalogDestination -> CourseScreens.CatalogueScreen(state.query)
        is CourseRoute -> CourseScreens.CoursePage(state.slug)
        is LearnRoute -> CourseScreens.LearnScreen(state.slug)
        is app.books.ChatRoute -> app.services.Analytics.showChatRoute(state)
        is app.books.Pdf -> BookScreens.PdfReader(state)
    }
}

object SectionLambdas {
    val profile: @Composable () -> Unit = { AppUtils.ProfileScreen() }
    val search: @Composable () -> Unit = { AppUtils.SearchScreen() }
    val library: @Composable () -> Unit = { BookScreens.Library() }
    val misc: @Composable () -> Unit = { NoticeSections.Notifications() }
    val settings: @Composable () -> Unit = { NoticeSections.Settings() }
    val help: @Composable () -> Unit = { NoticeSections.Help() }
    val downloads: @Composable () -> Unit = { NoticeSections.Downloads() }
}
