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
            is CatalogDestination -> BottomBarContent { StateContent(state) }
            is CourseRoute -> BottomBarContent { StateContent(state) }
            is LearnRoute -> BottomBarContent { StateContent(state) }
            is ChapterRoute -> BottomBarContent(false) { StateContent(state) }
            is ChatRoute -> BottomBarContent { StateContent(state) }
            is ThreadRoute -> ChatScreen(state.key, state.chapterId, state.chapterLabel)
            is Pdf -> BottomBarContent(false) { StateContent(state) }
            is BooksDestination -> BottomBarContent { StateContent(state) }
            is BookDestination -> BottomBarContent { StateContent(state) }
            // Parameterless destinations match by equality. Their content comes from
            // SectionLambdas instead of the state.
            Downloads -> BottomBarContent(content = SectionLambdas.downloads)
            Profile -> BottomBarContent(content = SectionLambdas.profile)
            Help -> BottomBarContent(content = SectionLambdas.help)
            Library -> BottomBarContent(content = SectionLambdas.library)
            Misc -> BottomBarContent(false, content = SectionLambdas.misc)
            Search -> BottomBarContent(content = SectionLambdas.search)
            Settings -> BottomBarContent(content = SectionLambdas.settings)
            is TutorQuery -> showTutorSearch(state.category, state.query)
            is ShareIntent -> showSpace(state.spaceId, state.title)
            MyTutors -> showMyTutors()
            is ScreenTutor -> showTutor(state.id)
            // From here down, each state maps straight to its own call. None of these calls is
            // wrapped.
            ScreenAccount -> RegistrationForm()
            DefaultTab -> homeScreen()
            ChatTab -> LoginForm()
            ScreenOther -> SignupPage()
            ScreenUnknown -> SignupFlow()
            ScreenSecondary -> SignupFlow()
            // Loading, CertificationTab and DefaultTab all end up in homeScreen.
            Loading, CertificationTab -> homeScreen()
            is Offer -> Analytics.showOffer(state.slug)
            is Offers -> Analytics.showOffers(state.type)
            app.books.SectionContent -> Analytics.showSection()
            is WebLink -> TutoratUi.TutorialWebView(state.path, state.title)
            TutorHomeState -> TutoratUi.TutorialWebView("/espace-tuteur", "Espace tuteur")
            TutorCreateState -> TutoratUi.TutorialWebView("/espace-tuteur?creer=1", "Créer un tutorat")
            TutorPublishState -> TutoratUi.TutorialWebView("/espace-tuteur/publications", "Publier dans le fil")
            TutorPaymentState -> TutoratUi.TutorialWebView("/espace-tuteur/finances", "Mes finances")
            Threads -> ThreadsSection()
        }
    }
}
