/*
 * Mode 0 forwards a received UpsellResult, with the captured plan and entry, to
 * UpsellController.showUpsell. Any other mode fills a LazyColumn: a plan header, then for each
 * part a keyed header row followed by its lessons, and a footer at the end.
 */
package app.tutoring

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.books.UpsellController
import app.books.UpsellReason
import app.content.Plan
import app.lists.ItemContentTypeLambda
import app.lists.ItemKeyLambda
import app.lists.ListKey
import app.lists.asContent

// Mode 0 : transmet le résultat reçu ; autre mode : remplit la LazyColumn du plan, partie par partie.
class SectionListLambda(
    val `$section`: Plan,
    val `$entry`: String,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val result = obj as UpsellReason
                UpsellController.showUpsell(`$section`, `$entry`, result)
            }
            else -> {
                val scope = obj as LazyListScope
                // The header and the footer wrap all parts, so a plan with no parts still shows
                // both.
                scope.item(
                    content = composableLambdaInstance(1896746520, true, PlanHeaderItem(`$section`, `$entry`, 2)).asContent(),
                )
                // Part keys are "p" plus the id, so part 7 gets "p7"; LazyColumn rejects a key
                // used twice, so part ids must be unique within the plan.
                `$section`.parts.forEachIndexed { index, part ->
                    scope.item(
                        key = "p${part.id}",
                        content = composableLambdaInstance(-1838991287, true, PlanPartItem(`$section`, part, index)).asContent(),
                    )
                    val lessons = part.chapters
                    // Each part's lessons follow directly after its header row, with keys and
                    // content types from the list helpers.
                    scope.items(
                        lessons.size,
                        ItemKeyLambda(ListKey(22), 28, lessons),
                        ItemContentTypeLambda(9, lessons),
                        composableLambdaInstance(
                            -632812321, true,
                            ListItemContent(lessons, `$section`, `$entry`, 2),
                        ).asContent(),
                    )
                }
                scope.item(content = PlanSingletons.footer)
            }
        }
    }

}
