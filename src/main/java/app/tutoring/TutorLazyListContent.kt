/*
 * Emits the tutor list into a lazy list scope: a tutor box, optional pinned cards, then either a
 * prompt box when `custom` is empty or the banner, search, rows, no-match notice and footer.
 * `custom` chooses the branch and its size gates the search, while only `filtered` is drawn as
 * rows.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import org.json.JSONObject

fun LazyListScope.TutorLazyListContent(pinned: List<JSONObject>, state: AppState, showBanner: Boolean, expanded: Boolean, custom: ArrayList<JSONObject>, filtered: ArrayList<JSONObject>, substitutes: ArrayList<JSONObject>, custFilter: MutableState<Any?>, opts: ArrayList<JSONObject>, onSelectedCustomerChange: MutableState<Any?>) {
    item { TutorBox(state, expanded) }
    if (pinned.isNotEmpty()) {
        item { TutorPinnedCards(state, pinned) }
    }
    if (custom.isEmpty()) {
        item { TutorPlusBox(state, expanded) }
    } else {
        // Compteurs / filtre — seulement si au moins un dossier existe
        if (showBanner) item {
            TutorListBanner(state, opts, substitutes, custFilter)
        }
        // Recherche seulement au-delà de 4 dossiers
        if (custom.size > 4) {
            item { SearchBar(onSelectedCustomerChange, state) }
        }
        // Lazy list keys must be unique, so every filtered entry needs a distinct "id"; entries
        // without one all get the same empty key.
        items(filtered, key = { it.optString("id") }) { tut ->
            TutorListItem(tut)
        }
        // Aucun dossier ne correspond au filtre
        if (filtered.isEmpty()) {
            item { TutorNoMatch(state) }
        }
        item { TutorListFooter(state, expanded) }
    }
}
