/*
 * The items SectionListLambda adds to the learning outline: the plan's card (TutorialCardContent),
 * a part's heading (TutorialPartItem) and the footer. The first two stay Function3 objects that
 * composableLambdaInstance wraps; their bodies run in compiled form.
 */
package app.tutoring

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.PartItem
import app.content.Plan
import app.lists.asContent

/** The plan's card at the head of the outline. */
class PlanHeaderItem(private val plan: Plan, private val slug: String, private val variant: Int) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = { scope -> TutorialCardContent(plan, slug, variant)(scope ?: Unit) }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}

/** A part's heading, before its chapters. */
class PlanPartItem(private val plan: Plan, private val part: PartItem, private val index: Int) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = { scope -> TutorialPartItem(plan, part, index)(scope as LazyItemScope) }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}

object PlanSingletons {
    /** Room below the last chapter. */
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}
