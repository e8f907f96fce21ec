/*
 * Acts as a single callable whose behaviour is picked by mode, and it reuses the three captured
 * fields under different types in each mode. Mode 0 emits a keyed LazyColumn list, and mode 1
 * reacts to a faculty choice by updating filters. Mode 2 lays out three optional sections, and any
 * other mode emits a filter list with an empty placeholder. invoke casts obj and each field to the
 * type its mode expects.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.EmptyFiltersItem
import app.books.SearchFilters
import app.lists.ItemContentTypeLambda
import app.lists.ItemKeyLambda
import app.lists.ListKey
import app.lists.asContent
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Selon le mode : liste simple, choix de la faculté, trois sections de résultats ou liste de filtres.
class FilterListLambda(
    val `$setFilter`: Any?,
    val `$grid`: Any?,
    val `$filterKey`: Any?,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val scope = obj as LazyListScope
                val list = `$setFilter` as ArrayList<*>
                // Each row gets a key from ItemKeyLambda through the key parameter of items, so
                // Compose can keep a row's state when the list is reordered.
                scope.items(
                    list.size,
                    ItemKeyLambda(ListKey(11), 21, list),
                    ItemContentTypeLambda(6, list),
                    composableLambdaInstance(
                        -632812321, true,
                        ListItemContent(list, `$grid` as CoroutineScope, `$filterKey` as Context, 0),
                    ).asContent(),
                )
            }
            1 -> {
                val faculty = obj as String
                // The two-String callback receives the faculty before the filière is checked, so
                // the faculty is saved even when the filière stays.
                val setFilter = `$setFilter` as (String, String) -> Any?
                setFilter("faculty", faculty)
                // Valid filières depend on both the value held in $grid and the newly picked
                // faculty.
                val filieres = ReferentielCatalog.filieresFor(`$grid` as String, faculty)
                // When no filière is chosen, current is null and the lookup uses ""; unless the
                // catalog lists an empty name, the filter is set to "" again.
                val current = (`$filterKey` as Map<*, *>)["filiere"] as String?
                // La filière choisie est effacée si elle n'existe pas dans la nouvelle faculté.
                if (!filieres.contains(current ?: "")) {
                    setFilter("filiere", "")
                }
            }
            // Sections always come in the order first, second, third. A header precedes a section
            // only if its list has entries, so an empty section adds no rows.
            2 -> {
                val scope = obj as LazyListScope
                val firstList = `$setFilter` as ArrayList<JSONObject>
                if (firstList.isNotEmpty()) {
                    scope.item(content = SectionHeaderSingletons.first)
                }
                for (item in firstList) {
                    // Entries are added one by one without keys, so Compose identifies these rows
                    // by position.
                    scope.item(content = composableLambdaInstance(1091816477, true, SectionEntryItem(1, item)).asContent())
                }
                val secondList = `$grid` as ArrayList<JSONObject>
                if (secondList.isNotEmpty()) {
                    scope.item(content = SectionHeaderSingletons.second)
                }
                for (item in secondList) {
                    scope.item(content = composableLambdaInstance(-1684746668, true, SectionEntryItem(2, item)).asContent())
                }
                val thirdList = `$filterKey` as ArrayList<JSONObject>
                if (thirdList.isNotEmpty()) {
                    scope.item(content = SectionHeaderSingletons.third)
                }
                for (item in thirdList) {
                    scope.item(content = composableLambdaInstance(1569928789, true, SectionEntryItem(3, item)).asContent())
                }
            }
            else -> {
                val scope = obj as LazyListScope
                val list = `$setFilter` as SnapshotStateList<*>
                val empty = list.isEmpty()
                val searchFilters = `$grid` as SearchFilters
                // An empty list shows EmptyFiltersItem and then calls items with a count of 0,
                // which adds nothing.
                if (empty) {
                    scope.item(content = composableLambdaInstance(713346991, true, EmptyFiltersItem(11, searchFilters)).asContent())
                }
                scope.items(
                    list.size,
                    null,
                    ListContentType(5, list),
                    composableLambdaInstance(
                        -632812321, true,
                        ListItemContent(list, searchFilters, `$filterKey` as Context, 3),
                    ).asContent(),
                )
            }
        }
    }

}
