/*
 * The base of every destination on NavigationHolder's back stack, and the destinations that carry
 * no parameter (one object each) or only an id. Parameterised destinations with their own data
 * (Pdf, CourseRoute, WebLink...) live in their own files.
 */
package app.books

abstract class CourseState {
    companion object {
        /** The thesis space's part open for work, advanced by ValidatePartieJob once the server validates one. */
        @JvmField val partIndex = androidx.compose.runtime.mutableIntStateOf(0)
    }
}

/** Home tab ("Accueil", path "/"), the root of the back stack. */
object CertificationTab : CourseState()

/** The thesis-coaching space ("/memoire"), which also receives shared documents. */
object DefaultTab : CourseState()

/** Sign-in gates pushed by NavigationHolder.selectTab / selectSecondary. */
object ScreenHome : CourseState()
object ScreenOther : CourseState()
object ScreenSecondary : CourseState()
object ScreenUnknown : CourseState()

object Loading : CourseState()
object ChatTab : CourseState()
object ScreenAccount : CourseState()
object Downloads : CourseState()
object Profile : CourseState()
object Help : CourseState()
object Library : CourseState()
object Misc : CourseState()
object Search : CourseState()
object Settings : CourseState()
object MyTutors : CourseState()
object Threads : CourseState()

/** A tutor's public profile. */
data class ScreenTutor(val id: Int) : CourseState()

/** The tutor's space on the site ("/espace-tuteur") and its creation, publication and finances pages (TutorNavAction). */
object TutorHomeState : CourseState()
object TutorCreateState : CourseState()
object TutorPublishState : CourseState()
object TutorPaymentState : CourseState()

/** A tutoring space, keyed by the tutor's id. */
data class ShareIntent(val spaceId: Int, val title: String? = null) : CourseState()

/** A section page of the site. */
object SectionContent : CourseState()
