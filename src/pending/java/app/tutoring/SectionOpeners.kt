/*
 * The section, entry and slug openers that shared ActionRunner.kt; they wait here for sectionsOf,
 * entriesOf, openSection and openSlug, which no file declares.
 */
package app.tutoring

import app.util.text
import org.json.JSONObject

class EntryOpener(
    private val course: JSONObject,
    private val entryId: String,
) : () -> Unit {
    override fun invoke() {
        val section = sectionsOf(course).firstOrNull { section ->
            entriesOf(section).any { text("id", it) == entryId }
        } ?: return
        val key = text("key", section) ?: ""
        // Position of the entry in its section, counted from 1.
        val position = entriesOf(section).indexOfFirst { text("id", it) == entryId } + 1
        openSection(key, position, null)
    }
}

class SectionOpener(
    private val key: String,
    private val payload: JSONObject,
) : () -> Unit {
    override fun invoke() {
        openSection(key, null, payload)
    }
}

class SlugOpener(
    private val payload: JSONObject,
    private val slug: String,
) : () -> Unit {
    override fun invoke() {
        openSlug(slug, payload)
    }
}
