/*
 * The learning outline of a course as lazy-list items: parsePlan reads GET app/apprendre/{slug}
 * into a Plan, planItems lists it as the Learn screen does (SectionListLambda 1). OfferComposable.planPage
 * uses them.
 */
package app.books

import androidx.compose.foundation.lazy.LazyListScope
import app.compose.util.ComposeUtils
import app.content.Plan
import app.tutoring.SectionListLambda
import org.json.JSONObject

/** The course progression that GET app/apprendre/{slug} answers. */
fun parsePlan(json: JSONObject): Plan = ComposeUtils.parseCourseProgress(json)

/** The outline of [plan] (SectionListLambda 1: card, parts, chapters); [slug] is the course's, for the chapter routes. */
fun LazyListScope.planItems(plan: Plan, slug: String) = SectionListLambda(plan, slug, 1)(this)
