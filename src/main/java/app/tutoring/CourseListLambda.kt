/*
 * Serves as one callable with two behaviours chosen by mode, which only the constructor sets. In
 * mode 0 it receives a checkbox Boolean, writes the trigger into the city state and launches
 * SyncDataCoroutine on the captured scope to reload. In mode 1 it receives a LazyListScope and
 * lays out the results list: a header, then a loading, status or result block built from the
 * loader's current response plus the pages already gathered in the courses list. Both modes share
 * the same field slots, so each field's runtime type depends on which constructor ran.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.LoadMoreItem
import app.books.ResultLoader
import app.books.SearchFilters
import app.json.JsonUtils
import app.lists.ItemContentTypeLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Mode 0 : réagit à la case cochée puis relance le chargement ; mode 1 : remplit la LazyColumn des résultats.
class CourseListLambda : (Any?) -> Unit {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the list-building mode.
     */
    val mode: Int
    /**
     * Holds a CoroutineScope in mode 0 and a ResultLoader in mode 1; invoke casts it to the type
     * of its mode.
     */
    val `$scope`: Any?
    val `$city`: MutableState<Any?>
    /**
     * A String in mode 0, passed on to SyncDataCoroutine; a G2.c_2 in mode 1, passed on to
     * LoadMoreItem.
     */
    val `$query`: Any?
    val `$courses`: SnapshotStateList<JSONObject>
    val `$path`: MutableIntState
    val `$filters`: MutableState<Any?>
    val `$domainState`: MutableState<Any?>
    val `$loading`: MutableState<Any?>
    /**
     * A MutableState in mode 0 and a SearchFilters in mode 1.
     */
    val `$selection`: Any?

    constructor(
        scope: CoroutineScope,
        city: MutableState<Any?>,
        query: String,
        courses: SnapshotStateList<JSONObject>,
        path: MutableIntState,
        filters: MutableState<Any?>,
        domainState: MutableState<Any?>,
        loading: MutableState<Any?>,
        selection: MutableState<Any?>,
    ) {
        mode = 0
        `$scope` = scope
        `$city` = city
        `$query` = query
        `$courses` = courses
        `$path` = path
        `$filters` = filters
        `$domainState` = domainState
        `$loading` = loading
        `$selection` = selection
    }

    /**
     * Builds the list-filling mode; its parameters come in a different order from the first
     * constructor, and each value is stored in its field by name, not by position.
     */
    constructor(
        loader: ResultLoader,
        courses: SnapshotStateList<JSONObject>,
        searchFilters: SearchFilters,
        city: MutableState<Any?>,
        filters: MutableState<Any?>,
        domainState: MutableState<Any?>,
        path: MutableIntState,
        query: CoroutineScope,
        loading: MutableState<Any?>,
    ) {
        mode = 1
        `$scope` = loader
        `$courses` = courses
        `$selection` = searchFilters
        `$city` = city
        `$filters` = filters
        `$domainState` = domainState
        `$path` = path
        `$query` = query
        `$loading` = loading
    }

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                // A checked box stores SearchTrigger in the city state and an unchecked one clears
                // it to null, before the reload starts.
                `$city`.value = if (obj as Boolean) SearchTrigger else null
                // Arguments go positionally into SyncDataCoroutine, whose parameter names differ
                // from these fields, so the order here decides which state fills which slot.
                val action = SyncDataCoroutine(
                    `$query` as String,
                    `$courses`,
                    `$path`,
                    `$filters`,
                    `$domainState`,
                    `$loading`,
                    `$selection` as MutableState<Any?>,
                )
                (`$scope` as CoroutineScope).launch(block = action)
            }
            else -> {
                val scope = obj as LazyListScope
                val loader = `$scope` as ResultLoader
                val searchFilters = `$selection` as SearchFilters
                // The header comes first in every case, before any loading, status or result rows.
                scope.item(
                    content = composableLambdaInstance(
                        -2103046811, true,
                        ResultsHeaderItem(loader, searchFilters, `$city`, `$filters`, `$domainState`),
                    ),
                )
                val response = loader.result()
                // No response while the loader is still busy shows the shared loading row; no
                // response when it is not busy shows ResultStatusItem instead.
                if (response == null && loader.loading.value) {
                    scope.item(content = CourseListSingletons.loading)
                } else if (response == null) {
                    scope.item(content = composableLambdaInstance(-33020444, true, ResultStatusItem(loader, 1)))
                } else {
                    val array = JsonUtils.array("items", response)
                    // Entries of "items" that are not JSON objects make optJSONObject return null
                    // and are dropped, so an array of [object, 3, object] yields two rows.
                    val items = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
                    // The empty placeholder depends only on this response; rows from the courses
                    // list are still emitted below it.
                    if (items.isEmpty()) {
                        scope.item(content = CourseListSingletons.empty)
                    }
                    // Les éléments de la première réponse, suivis de ceux des pages déjà chargées.
                    val all = items + `$courses`
                    scope.items(
                        all.size,
                        null,
                        ItemContentTypeLambda(16, all),
                        composableLambdaInstance(-632812321, true, ResultRowItem(6, all)),
                    )
                    // The load-more row shows while the page counter is below "pages": with pages
                    // 3 it appears at path 1 or 2 and disappears at 3. A missing "pages" reads as
                    // 0 and hides it for any non-negative path.
                    if (`$path`.intValue < JsonUtils.intOf(response, "pages", 0)) {
                        scope.item(
                            content = composableLambdaInstance(
                                1873605810, true,
                                LoadMoreItem(
                                    response, items, `$courses`, `$query` as CoroutineScope, `$path`,
                                    `$loading`, `$city`, `$domainState`,
                                ),
                            ),
                        )
                    }
                    // Domain chips are added last, and only when the response lists at least one
                    // domain string.
                    val domains = JsonUtils.strings(JsonUtils.array("domains", response))
                    if (domains.isNotEmpty()) {
                        scope.item(
                            content = composableLambdaInstance(
                                -710083119, true,
                                DomainChipsItem(searchFilters, domains, `$filters`, `$domainState`, 9),
                            ),
                        )
                    }
                }
            }
        }
    }

}
