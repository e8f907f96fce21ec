/*
 * Adds substitute rows to a lazy list in compact or expanded form, keyed by each entry's "nom",
 * which must be unique among substitutes.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import org.json.JSONObject

fun LazyListScope.ListItemContent(substitutes: ArrayList<JSONObject>) {
    items(substitutes, key = { it.optString("nom") }) { tut ->
        SubstituteItem(tut)
    }
}

fun LazyListScope.ListItemContentExpanded(substitutes: ArrayList<JSONObject>) {
    items(substitutes, key = { it.optString("nom") }) { tut ->
        SubstituteItemExpanded(tut)
    }
}
