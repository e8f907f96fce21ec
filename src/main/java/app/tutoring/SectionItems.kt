/*
 * The items FilterListLambda 2 adds to the search results: the three headers (tutors, courses,
 * books) and an entry of each section (DetailContent of that section), plus ListContentType, the
 * content-type helper under the name LazyListContent and FilterListLambda use.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.lists.asContent
import org.json.JSONObject

internal fun ListContentType(kind: Int, list: List<*>) = app.lists.ItemContentTypeLambda(kind, list)

object SectionHeaderSingletons {
    val first: @Composable LazyItemScope.() -> Unit = ComposableContentB.TUTORS_ITEM
    val second: @Composable LazyItemScope.() -> Unit = ComposableContentB.TUTORATS_ITEM
    val third: @Composable LazyItemScope.() -> Unit = ComposableContentB.BOOKS_ITEM
}

/** Entry [item] of section [section] (1 tutors, 2 courses, 3 books); kept a Function3 for composableLambdaInstance. */
class SectionEntryItem(private val section: Int, private val item: JSONObject) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = { scope -> DetailContent(section, item)(scope, 1) }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}
