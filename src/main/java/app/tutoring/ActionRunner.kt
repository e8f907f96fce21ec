/*
 * Click handlers that capture JSON payloads and identifiers when built and act only when invoked.
 * One builds purchase extras, then either defers the purchase and switches to the book tab for a
 * signed-out user or buys in the background; the others find a section or slug and hand off to the
 * shared open functions.
 */
package app.tutoring

import app.books.BookDestination
import app.books.NavigationHolder
import app.books.PurchaseAction
import app.books.BuyBookJob
import app.content.SessionManager
import app.json.asJsonArrayCompat
import app.json.intOrDefault
import app.json.stringList
import app.json.text
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActionRunner(
    private val payload: JSONObject,
    private val slug: String,
) : () -> Unit {
    override fun invoke() {
        val extra = JSONObject()
        if (text("format", payload) == "papier") {
            // Paper books need a delivery mode: the first listed one, or "retrait" when the list
            // is empty.
            val mode = stringList(asJsonArrayCompat("delivery_modes", payload)).firstOrNull() as String?
            extra.put("delivery_mode", mode ?: "retrait")
        }
        // A missing id becomes 0 and is passed on unchanged.
        val productId = payload.intOrDefault("id", 0)
        if (SessionManager.currentUser == null) {
            // Not signed in: remember the purchase and open the book page.
            NavigationHolder.pendingAction = PurchaseAction(productId, 0, slug, extra)
            NavigationHolder.selectTab(BookDestination(slug))
        } else {
            PelladorApp.applicationScope.launch {
                BuyBookJob(extra, productId, slug)(this)
            }
        }
    }
}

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
