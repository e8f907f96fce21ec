/*
 * Adds substitute rows to a lazy list in compact or expanded form, keyed by each entry's "nom",
 * which must be unique among substitutes.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.books.NavigationHolder
import app.books.ShareIntent
import app.json.JsonUtils
import app.lists.asContent
import app.screens.TutorRow
import kotlin.jvm.internal.FunctionBase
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

/**
 * The class form the lists build. As a list builder (invoke with a LazyListScope; kinds 0 and 1 of
 * the (kind, list) form): kind 0 is the exchanges with the tutors (the JSON entries of tutorat/fils,
 * a row opens the tutoring space), kind 1 the books of the library (ItemContent 0: a BookCard that
 * opens its page). As item content (invoke(scope, index, composer, changed), given to items() or
 * wrapped by composableLambdaInstance): the (kind, list) form draws ItemContent(kind, list), the
 * (list, first, second, kind) form MessageListLambda2's row of that kind.
 */
class ListItemContent private constructor(
    private val kind: Int,
    private val list: List<*>,
    private val first: Any?,
    private val second: Any?,
    private val rows: Boolean,
) : (Any?) -> Unit, Function4<Any?, Any?, Any?, Any?, Unit>, FunctionBase<Unit> {

    constructor(kind: Int, list: List<*>) : this(kind, list, null, null, false)

    constructor(list: List<*>, first: Any?, second: Any?, kind: Int) : this(kind, list, first, second, true)

    /**
     * The arity Kotlin's checked casts read (composableLambdaInstance casts its block to a Function4):
     * the (list, first, second, kind) form is item content only, the (kind, list) form a list builder.
     */
    override val arity: Int get() = if (rows) 4 else 1

    override fun invoke(scope: Any?) {
        val lazyList = scope as LazyListScope
        when (kind) {
            0 -> lazyList.items(list.size) { index -> ExchangeRow(list[index] as JSONObject) }
            else -> lazyList.items(list.size) { index -> ItemContent(0, list)(this, index) }
        }
    }

    private val row: @Composable LazyItemScope.(Int) -> Unit = { index ->
        if (rows) MessageListLambda2(list, first, second, kind)(this, index) else ItemContent(kind, list)(this, index)
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        row.asContent<Function4<Any?, Any?, Any?, Any?, Unit>>()(scope, index, composer, changed)
    }
}

/** One exchange: the tutor (or, on the tutor's side, the learner) and the way into the shared space. */
@Composable
private fun ExchangeRow(entry: JSONObject) {
    TutorRow(entry) {
        val space = if (JsonUtils.string("side", entry) == "tutor") JsonUtils.int(entry, "learner_id", 0) else JsonUtils.int(entry, "tutor_id", 0)
        NavigationHolder.pushScreen(ShareIntent(space, JsonUtils.string("name", entry)))
    }
}
