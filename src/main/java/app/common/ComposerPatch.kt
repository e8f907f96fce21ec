/*
 * Opens a page of the site inside the app: the path (relative to the site, such as "/aide/") and
 * the page title go on the back stack as a WebLink, which the router shows in the in-app web view.
 */
package app.common

import app.books.NavigationHolder
import app.books.WebLink

object ComposerPatch {
    @JvmStatic
    fun openPage(path: String, title: String) {
        NavigationHolder.pushScreen(WebLink(path, title))
    }

    /** The same in-app page, under the name NavigationAction2 calls. */
    @JvmStatic
    fun navigate(path: String, title: String) = openPage(path, title)

    /** The site path of a numbered item: [prefix] ends with "/", e.g. "/espace-tuteur/tutorat/" + 12. */
    @JvmStatic
    fun buildUrl(prefix: String, id: Int): String = prefix + id
}
