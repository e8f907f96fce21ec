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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.tutoring.ComposableLambdas
import app.ui.AppComponents
import app.ui.RequestContent
import app.ui.rememberRequest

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
    /** The library: {items[]} of the books bought; ComposableLambdas.BooksList draws the list or its empty state. */
    val library: @Composable () -> Unit = {
        val request = rememberRequest("app/bibliotheque")
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader("Ma bibliothèque")
            RequestContent(request) { data -> ComposableLambdas.BooksList(data, currentComposer, 0) }
        }
    }
    val misc: @Composable () -> Unit = { NoticeSections.Notifications() }
    val settings: @Composable () -> Unit = { NoticeSections.Settings() }
    val help: @Composable () -> Unit = { NoticeSections.Help() }
    val downloads: @Composable () -> Unit = { NoticeSections.Downloads() }
}
