/*
 * The shared open functions that ActionRunner.kt's openers (EntryOpener, SectionOpener, SlugOpener)
 * hand off to: the catalogue's stages and their todos, a stage (or a todo in it), a book page by slug.
 */
package app.tutoring

import app.books.BookDestination
import app.books.NavigationHolder
import org.json.JSONObject

/** The catalogue's stages (vrm/etat's "stages_info"), each with its "key" and its "todos". */
fun sectionsOf(course: JSONObject): List<JSONObject> = stagesOf(course)

/** A stage's todos. */
fun entriesOf(section: JSONObject): List<JSONObject> = stepTodos(section)

/** Opens stage [key]: at a [position] (a todo, counted from 1), the coach on that todo; otherwise the stage's guide page. */
fun openSection(key: String, position: Int?, payload: JSONObject?) {
    if (position != null) CoachScreens.updateStageProgress(key, position, payload) else CoachScreens.openByKey(key, payload)
}

/** Opens the book [slug] (its page), as ActionRunner's purchase does for a signed-out reader. */
@Suppress("UNUSED_PARAMETER")
fun openSlug(slug: String, payload: JSONObject) = NavigationHolder.pushScreen(BookDestination(slug))
