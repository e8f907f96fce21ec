/*
 * Chooses the composable to show for each CourseState value inside an animated content scope. Most
 * destinations are drawn through BottomBarContent, either by passing the state on to StateContent
 * or by passing a fixed lambda from SectionLambdas. The remaining states call a screen directly
 * and skip that wrapper.
 */
package app.launch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.books.*
import app.compose.util.*
import app.content.*
import app.screens.*
import app.services.*
import app.tutoring.*

internal object AnimatedScreenContent {

    @Composable
    fun AnimatedContentScope.content(state: CourseState) {
        when (state) {
            // pending is CatalogDestination -> BottomBarContent { StateContent(state) }
            // pending is CourseRoute -> BottomBarContent { StateContent(state) }
            // pending is LearnRoute -> BottomBarContent { StateContent(state) }
            is ChapterRoute -> BottomBarContent(false) { StateContent(state) }
            // pending is ChatRoute -> BottomBarContent { StateContent(state) }
            // pending is ThreadRoute -> ChatScreen(state.key, state.chapterId, state.chapterLabel)
            // pending is Pdf -> BottomBarContent(false) { StateContent(state) }
            is BooksDestination -> BottomBarContent { StateContent(state) }
            is BookDestination -> BottomBarContent { StateContent(state) }
            // Parameterless destinations match by equality. Their content comes from
            // SectionLambdas instead of the state.
            // pending Downloads -> BottomBarContent(content = SectionLambdas.downloads)
            Profile -> BottomBarContent(content = SectionLambdas.profile)
            // pending Help -> BottomBarContent(content = SectionLambdas.help)
            Library -> BottomBarContent(content = SectionLambdas.library)
            // pending Misc -> BottomBarContent(false, content = SectionLambdas.misc)
            Search -> BottomBarContent(content = SectionLambdas.search)
            // pending Settings -> BottomBarContent(content = SectionLambdas.settings)
            is TutorQuery -> showTutorSearch(state.category, state.query)
            is ShareIntent -> showSpace(state.spaceId, state.title)
            MyTutors -> showMyTutors()
            is ScreenTutor -> showTutor(state.id)
            // From here down, each state maps straight to its own call. None of these calls is
            // wrapped.
            // pending ScreenAccount -> RegistrationForm()
            // pending DefaultTab -> homeScreen()
            // pending ChatTab -> LoginForm()
            // pending ScreenOther -> SignupPage()
            // pending ScreenUnknown -> SignupFlow()
            // Loading, CertificationTab and DefaultTab all end up in homeScreen.
            // pending Loading, CertificationTab -> homeScreen()
            // pending is Offer -> Analytics.showOffer(state.offerId)
            // pending is Offers -> Analytics.showOffers(state.filter)
            // pending SectionContent -> Analytics.showSection()
            // pending is WebLink -> TutorialWebView(state.url, state.title)
            // pending Threads -> ThreadsSection()
        }
    }
}
