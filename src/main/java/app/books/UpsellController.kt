/*
 * Either opens a course screen directly or shows an upsell for a plan. It does this by writing an
 * UpsellInfo into a single observable state that Compose readers watch. A null value means no
 * upsell is shown.
 */
package app.books

import androidx.compose.runtime.mutableStateOf
import app.content.Plan

object UpsellController {
    val upsellState = mutableStateOf<UpsellInfo?>(null)

    /**
     * Each call with a plan replaces any upsell already held, so only the latest one is shown.
     */
    fun showUpsell(plan: Plan?, slug: String, reason: UpsellReason) {
        // Without a plan there is nothing to sell, so the course screen opens and the upsell state
        // is left as it was.
        if (plan == null) {
            NavigationHolder.pushScreen(CourseRoute(slug))
            return
        }
        SoundPlayer.playOpen()
        upsellState.value = UpsellInfo(
            courseId = plan.courseId,
            slug = slug,
            title = plan.title,
            price = plan.price,
            priceLabel = plan.priceLabel,
            reason = reason
        )
    }
}
