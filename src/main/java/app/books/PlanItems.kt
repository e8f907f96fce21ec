/*
 * The learning outline of a course as lazy-list items: parsePlan reads GET app/apprendre/{slug}
 * into a Plan, planItems lists its parts (TutorialPartItem) and their chapters, a tap on an open
 * chapter opening it (ChapterRoute). OfferComposable.planPage and the Learn screen use them.
 */
package app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.util.ComposeUtils
import app.content.Plan
import app.tutoring.TutorialPartItem
import org.json.JSONObject

/** The course progression that GET app/apprendre/{slug} answers. */
fun parsePlan(json: JSONObject): Plan = ComposeUtils.parseCourseProgress(json)

/** Each part of [plan] and its chapters (✓ done, • read); [slug] is the course's, for the chapter routes. */
fun LazyListScope.planItems(plan: Plan, slug: String) {
    plan.parts.forEachIndexed { index, part ->
        item(key = "p${part.id}") { TutorialPartItem(plan, part, index)(this) }
        items(part.chapters, key = { "c${it.id}" }) { chapter ->
            val mark = if (chapter.done) "✓ " else if (chapter.read) "• " else ""
            Text(
                mark + chapter.title,
                Modifier.fillMaxWidth()
                    .clickable(enabled = !chapter.locked) { NavigationHolder.pushScreen(ChapterRoute(chapter.id, slug)) }
                    .padding(vertical = 10.dp),
                color = if (chapter.locked) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
