/*
 * What the home's current-step card (StepsContent 1) and the supervisor picker (StepsContent 0)
 * call beside the kit: the card's colours and helpers (TutoringUi), its state (a home act), its
 * actions, the subject card, and the picker row's tap.
 */
package app.tutoring

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import app.books.ThemeColors
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The step card shows one home act: its kicker as badge, its text, its kind as status and its button. */
typealias StepState = HomeAct
/** The step card's button runs the act as the home's act buttons do (MultiActionRunner 3). */
typealias StepAction = MultiActionRunner
/** The subject card's tap: kind 3 reopens the project wizard. */
typealias CardAction = NavigationAction2
/** The card under the step: the home's shortcuts (SectionContent 2). */
typealias StepDetailsContent = SectionContent

object TutoringUi {
    val gradientStart = Color(0xFF0F172A)
    val badgeColor = Color(0xFF34D399)
    val progressColor = Color(0xFF34D399)

    @Composable
    fun avatar(tutor: JSONObject, size: Int) = Avatar(tutor, size.dp)

    @Composable
    fun icon(name: String, tint: Color, size: Int) = app.books.AppIcon(name, tint, size)

    /** The share of the stages already validated in vrm/etat. */
    fun progressPercent(etat: JSONObject): Int {
        val stages = etat.optJSONArray("stages_info")?.length() ?: 0
        val validated = etat.optJSONArray("validated")?.length() ?: 0
        return if (stages == 0) 0 else (validated * 100 / stages).coerceAtMost(100)
    }

    /** The formula whose answer time applies to the project. */
    fun responseKind(project: JSONObject?): String = CoachScreens.resolveOffer(project)

    /** The answer time of the project's encadreur, else of the one chosen in vrm/etat. */
    fun formatResponse(kind: String, project: JSONObject?): String =
        responseTime(kind, project?.optJSONObject("encadreur") ?: SupervisorScreens.etat.value?.optJSONObject("encadreur") ?: JSONObject())
}

/** The project's subject on the home, above the step card; a tap reopens the wizard (CardAction 3). */
class SubjectCard(private val step: JSONObject, private val subject: JSONObject, private val colors: ThemeColors, private val kind: Int) {
    @Composable
    operator fun invoke() {
        Text("VOTRE SUJET", color = colors.muted, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
        val title = JsonUtils.optString("subject", subject) ?: JsonUtils.optString("title", subject) ?: ""
        Text(title, Modifier.padding(top = 4.dp), color = colors.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        val level = JsonUtils.optString("level", subject)
        if (!level.isNullOrEmpty()) Text("Niveau $level", color = colors.body, fontSize = 13.sp)
    }
}

/** A tap on a picker row: marks the row as sending and assigns that supervisor to the project [source]. */
class TutorRowClick(
    private val tutor: JSONObject, private val scope: CoroutineScope,
    private val loadingId: MutableState<Int>, private val source: JSONObject?,
) : () -> Unit {
    override fun invoke() {
        loadingId.value = JsonUtils.intField(tutor, "id", 0)
        scope.launch { assignEncadreur(source ?: JSONObject(), tutor, loadingId) }
    }
}

/** The step card's names for the act's parts. */
val HomeAct.highlighted get() = warn
val HomeAct.badge get() = kicker
val HomeAct.description get() = sub
val HomeAct.status get() = k
val HomeAct.actionLabel get() = btn
