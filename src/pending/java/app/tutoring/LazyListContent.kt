/*
 * Acts as one callback whose behaviour is chosen by a kind number: list kinds receive a
 * LazyListScope and add header, row and footer items to it, while URI kinds launch a coroutine job
 * on a supplied scope. Four generic fields hold different types per kind and each branch casts
 * them back, so the secondary constructors decide which argument lands in which field. A field
 * whose type does not match its kind's cast fails with ClassCastException when invoke runs, not at
 * construction.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import common.IndexedContentType
import common.IndexedKey
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import tutorat.CountHeader
import tutorat.ScreenState
import app.books.SyncState
import tutorat.UploadController

// Kinds 1 and 2 handle a picked document URI; the other kinds fill a LazyColumn.
class LazyListContent private constructor(
    private val kind: Int,
    private val source: Any?,
    private val firstState: Any?,
    private val loadingState: MutableState<Boolean>,
    private val secondState: Any?,
    private val extra: Any?,
) : Function1<Any?, Unit> {

    /**
     * Upload variant, always kind 1: scope goes to source, controller to firstState, context to
     * secondState and counter to extra, matching the casts in branch 1.
     */
    constructor(
        scope: CoroutineScope,
        controller: UploadController,
        loadingState: MutableState<Boolean>,
        context: Context,
        counter: MutableIntState,
    ) : this(1, scope, controller, loadingState, context, counter)

    /**
     * The caller supplies the kind, so the argument types must suit that kind's casts.
     */
    constructor(
        source: Any?,
        loadingState: MutableState<Boolean>,
        extra: Any?,
        firstState: Any?,
        secondState: Any?,
        kind: Int,
    ) : this(kind, source, firstState, loadingState, secondState, extra)

    /**
     * Requires both states to be MutableState, as branches 2 and 3 cast them.
     */
    constructor(
        source: Any?,
        extra: Any?,
        loadingState: MutableState<Boolean>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        kind: Int,
    ) : this(kind, source, firstState, loadingState, secondState, extra)

    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                val counter = extra as MutableIntState
                // The count header is added only when the counter is above zero, so a count of 0
                // starts the list directly with the entries.
                if (counter.intValue > 0) {
                    scope.item(content = CountHeader(3, counter))
                }
                val keyOf = B2.r_2(17)
                val entries = source as SnapshotStateList<*>
                // The row count is the list size at the moment this builder runs.
                scope.items(
                    entries.size,
                    IndexedKey(keyOf, 24, entries),
                    ListContentType(2, entries),
                    ListItemContent(1, entries),
                )
                // Added after the rows, so the footer is always the last item whatever the entry
                // count.
                scope.item(
                    content = FooterItem(
                        loadingState,
                        firstState as MutableIntState,
                        secondState as MutableIntState,
                        1,
                    ),
                )
            }
            1 -> {
                // A null URI launches nothing and leaves the loading flag untouched.
                val uri = arg as Uri?
                if (uri != null) {
                    val context = secondState as Context
                    val counter = extra as MutableIntState
                    val controller = firstState as UploadController
                    val job = UriUploadJob(controller, loadingState, context, uri, counter, null)
                    (source as CoroutineScope).launch(block = job)
                }
            }
            2 -> {
                val uri = arg as Uri?
                if (uri != null) {
                    // Set before the job is launched, so the flag is already true when this
                    // callback returns, before the coroutine starts running.
                    loadingState.value = true
                    val first = firstState as MutableState<*>
                    val second = secondState as MutableState<*>
                    val context = extra as Context
                    val job = UriImportJob(context, uri, first, second, loadingState, null)
                    (source as CoroutineScope).launch(block = job)
                }
            }
            3 -> {
                val scope = arg as LazyListScope
                val first = firstState as MutableState<*>
                val store = source as SyncState
                val second = secondState as MutableState<*>
                val screenState = extra as ScreenState
                scope.item(content = ListHeader(screenState, loadingState, first, store, second))
                val resp = store.response()
                // Three outcomes: no response while the store is enabled shows the loading
                // placeholder, no response while disabled shows a retry item, and a response shows
                // the list.
                if (resp == null && store.enabledState.value) {
                    scope.item(content = ListPlaceholders.loading)
                } else if (resp == null) {
                    scope.item(content = RetryItem(store, 0))
                } else {
                    val items = JsonUtils.array("items", resp)
                    // Keeps only JSON objects: for items [{..}, 5, {..}] optJSONObject returns
                    // null for 5, leaving two entries.
                    val filtered = run {
                        val list = ArrayList<JSONObject>()
                        for (i in 0 until items.length()) {
                            val e = items.optJSONObject(i) ?: continue
                            list.add(e)
                        }
                        list
                    }
                    // With no entries the items call below adds nothing, so the empty placeholder
                    // is the only item after the header.
                    if (filtered.isEmpty()) {
                        scope.item(content = ListPlaceholders.empty)
                    }
                    // With a null key rows are keyed by position; each row goes to
                    // CourseItemContent case 4, which passes the object to Analytics.showItem.
                    scope.items(
                        filtered.size,
                        null,
                        IndexedContentType(11, filtered),
                        CourseItemContent(4, filtered),
                    )
                }
            }
            else -> {
                val scope = arg as LazyListScope
                val post = source as JSONObject
                // The header is built from the whole post and always precedes the goal rows.
                scope.item(content = GoalHeader(post, loadingState, 0))
                val items = JsonUtils.array("goals", post)
                // Same filtering as kind 3: non-object entries of "goals" are skipped.
                val goals = run {
                    val list = ArrayList<JSONObject>()
                    for (i in 0 until items.length()) {
                        val e = items.optJSONObject(i) ?: continue
                        list.add(e)
                    }
                    list
                }
                if (goals.isEmpty()) {
                    scope.item(content = GoalPlaceholders.empty)
                }
                // Here firstState must be a function and secondState a ScreenState, unlike kinds 2
                // and 3, where both are MutableState.
                scope.items(
                    goals.size,
                    null,
                    IndexedContentType(14, goals),
                    GoalItemContent(
                        goals,
                        extra as CoroutineScope,
                        firstState as () -> Unit,
                        secondState as ScreenState,
                    ),
                )
            }
        }
    }
}
