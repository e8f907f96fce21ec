/*
 * Maps a screen to one analytics event. Detail screens send their slug or id with a matching path.
 * The four tab screens send a fixed page title and path. Any other screen sends nothing.
 */
package app.launch

import app.books.BookDestination
import app.books.BooksDestination
import app.books.CertificationTab
import app.books.CourseRoute
import app.books.DefaultTab
import app.books.Offer
import app.books.CourseState
import app.books.ScreenTutor
import app.books.TutorQuery
import app.services.Analytics

fun screenTrackingAction(screen: CourseState) {
    // Arguments are type, id, slug or title, and path; only the tutor screen fills the id slot and
    // leaves the third one null.
    when (screen) {
        is BookDestination -> Analytics.track(
            "book",
            null,
            screen.slug,
            "/ouvrage/${screen.slug}"
        )

        is CourseRoute -> Analytics.track(
            "course",
            null,
            screen.slug,
            "/tutorat/${screen.slug}"
        )

        is ScreenTutor -> Analytics.track(
            "tutor",
            screen.id,
            null,
            "/tuteur/${screen.id}"
        )
        is Offer -> Analytics.track(
            "offer",
            null,
            screen.slug,
            "/opportunite/${screen.slug}"
        )

        // CertificationTab and DefaultTab are matched by equality rather than by type check; this
        // one reports as the home page at the root path.
        CertificationTab -> Analytics.track("page", null, "Accueil (application)", "/")
        is TutorQuery -> Analytics.track("page", null, "Tuteurs (application)", "/tuteurs")
        is BooksDestination -> Analytics.track("page", null, "Ouvrages (application)", "/ouvrages")
        DefaultTab -> Analytics.track("vrm", null, "Nexaro Mémoire (application)", "/memoire")

        else -> {}
    }
}
