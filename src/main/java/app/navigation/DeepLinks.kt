/*
 * Opens a site path inside the app: the inverse of the paths screenTrackingAction reports, plus
 * "/notifications". Tabs reset the back stack; detail pages are pushed over the home tab. A query
 * or fragment is ignored, and a path the app has no screen for leaves navigation as it is. Under
 * "/memoire", the rest names the space's page ("agenda", "outils"...; "etapes" is the guide, and
 * "etapes/<key>" opens that stage through SectionOpener, openSection); the space opens on it.
 */
package app.navigation

import android.content.Context
import app.books.BookDestination
import app.books.BooksDestination
import app.books.CertificationTab
import app.books.CourseRoute
import app.books.CourseState
import app.books.DefaultTab
import app.books.Misc
import app.books.NavigationHolder
import app.books.Offer
import app.books.ScreenTutor
import app.books.TutorQuery
import app.tutoring.AppState
import app.tutoring.SectionOpener
import org.json.JSONObject

object DeepLinks {
    fun destination(path: String): CourseState? {
        val parts = path.substringBefore('?').substringBefore('#').split('/').filter { it.isNotEmpty() }
        val arg = parts.getOrNull(1)
        return when (parts.firstOrNull()) {
            null -> CertificationTab
            "memoire" -> DefaultTab
            "notifications" -> Misc
            "tuteurs" -> TutorQuery()
            "ouvrages" -> BooksDestination()
            "tuteur" -> arg?.toIntOrNull()?.let(::ScreenTutor)
            "tutorat" -> arg?.let(::CourseRoute)
            "ouvrage" -> arg?.let(::BookDestination)
            "opportunite" -> arg?.let(::Offer)
            else -> null
        }
    }

    fun open(context: Context, path: String) {
        val target = destination(path) ?: return
        if (target == CertificationTab || target == DefaultTab) {
            NavigationHolder.resetStack(target)
            if (target == DefaultTab) openSpacePage(path)
        } else {
            NavigationHolder.resetStack(CertificationTab)
            NavigationHolder.pushScreen(target)
        }
    }

    /** The space's page that a "/memoire/..." [path] names, "accueil" when it names none. */
    private fun openSpacePage(path: String) {
        val parts = path.substringBefore('?').substringBefore('#').split('/').filter { it.isNotEmpty() }.drop(1)
        val page = parts.firstOrNull()
        when {
            page == "etapes" && parts.size > 1 -> SectionOpener(parts[1], JSONObject()).invoke()
            page == "etapes" -> AppState.setScreen("guide")
            page in spacePages -> AppState.setScreen(page!!)
            else -> AppState.setScreen("accueil")
        }
    }

    private val spacePages = listOf("accueil", "guide", "agenda", "outils", "plus", "offres", "echanges", "fichiers")
}
