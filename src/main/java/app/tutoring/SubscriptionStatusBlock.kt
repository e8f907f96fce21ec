/*
 * Renders the status area of a subscription from its JSON: a renewal banner when the subscription
 * is not live, then a three-tab row. The selected tab index lives in caller-owned selectedTab and
 * chooses between chapters, overview and settings. Tutor and learner ids are extracted once and
 * handed to every tab. The overview and settings tabs receive a callback that asks onRetry to
 * reload.
 */
package app.tutoring

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.ColoredHeader
import app.books.CourseState
import app.books.PrimaryButton
import app.books.SubscriptionTabs
import app.books.ThemeColors
import app.books.openSubscriptionRenewal
import app.json.JsonUtils
import app.subscription.ChapterList
import app.subscription.SubscriptionOverview
import app.subscription.SubscriptionSettings
import org.json.JSONObject

class SubscriptionStatusBlock(
    val colors: ThemeColors,
    val onRetry: () -> Unit,
    val actionKind: Int,
    val selectedTab: MutableIntState
) {
    @Composable
    operator fun invoke(subscription: JSONObject) {
        // Prefers a positive top-level tutor_id and otherwise reads id from the nested tutor
        // object, so {"tutor_id":0,"tutor":{"id":42}} yields 42; the !! throws
        // NullPointerException if optObject returns null there.
        val tutorId = JsonUtils.optInt(subscription, "tutor_id", 0).takeIf { it > 0 }
            ?: JsonUtils.optInt(JsonUtils.optObject("tutor", subscription)!!, "id", 0)
        // The same !! rule applies: a learner object is required whenever this block renders.
        val learnerId = JsonUtils.optInt(JsonUtils.optObject("learner", subscription)!!, "id", 0)
        val live = JsonUtils.optBoolean("live", subscription)
        // The banner is extra content only; the tabs below render whether or not the subscription
        // is live.
        if (!live) {
            Box(Modifier.padding(horizontal = 16.dp)) {
                Column {
                    val side = JsonUtils.optString("side", subscription)
                    // The wording depends on side: "learner" gets the renewal prompt, and any
                    // other value gets the notice about the learner's subscription.
                    ColoredHeader(
                        text = if (side == "learner") {
                            "Votre abonnement est terminé : renouvelez-le pour écrire à votre tuteur."
                        } else {
                            "L'abonnement de cet apprenant est terminé."
                        }
                    )
                    val side2 = JsonUtils.optString("side", subscription)
                    // Only the learner side gets the renewal button; actionKind is passed to
                    // openSubscriptionRenewal unchanged.
                    if (side2 == "learner") {
                        Spacer(Modifier.height(8.dp))
                        PrimaryButton(
                            "Renouveler mon abonnement",
                            Modifier.fillMaxWidth(),
                            onClick = { openSubscriptionRenewal(actionKind) }
                        )
                    }
                }
            }
        }
        TabRow(
            selectedTabIndex = selectedTab.intValue,
            containerColor = colors.surface,
            contentColor = colors.onSurface
        ) {
            SubscriptionTabs(selectedTab)
        }
        // Index 0 shows chapters and 1 the overview, and every other index falls through to
        // settings, so an out-of-range value still renders a tab.
        when (selectedTab.intValue) {
            0 -> ChapterList(tutorId, learnerId, JsonUtils.optBoolean("live", subscription))
            1 -> SubscriptionOverview(subscription, tutorId, learnerId) { onRetry() }
            else -> SubscriptionSettings(subscription, tutorId, learnerId) { onRetry() }
        }
    }
}
