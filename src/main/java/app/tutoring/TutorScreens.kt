/*
 * Pieces of the tutor profile screen. The advice cards ("Le conseil", "Le piège") are laid side by
 * side by DetailContent variant 0: a card tinted with its accent, the title in that accent above
 * the body text.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.books.AppTheme
import app.json.JsonUtils
import org.json.JSONObject

/** A chip of the tutor's profile (ProfileSections): the tutor-space page of TutorNavAction [code] (11 to 16). */
typealias ShortcutAction = TutorNavAction

object TutorScreens {
    /** Accent of the "Le conseil" card; the pitfall card passes its own red. */
    val tipColor = Color(0xFF16A34A)

    @Composable
    fun AdviceCard(title: String, body: String, color: Color, modifier: Modifier) {
        val colors = AppTheme.currentColors()
        val shape = RoundedCornerShape(16.dp)
        Column(modifier.clip(shape).background(color.copy(alpha = 0.08f)).border(1.dp, color.copy(alpha = 0.3f), shape).padding(12.dp)) {
            Text(title, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text(body, color = colors.body, fontSize = 13.sp)
        }
    }

    /** The tutor's pack in figures ([summary] of the tutor's own profile); [profile] holds the app's module flags. */
    private val packSummary: @Composable (JSONObject?, JSONObject?) -> Unit = { _, summary ->
        val colors = AppTheme.currentColors()
        val shape = RoundedCornerShape(16.dp)
        Column(Modifier.clip(shape).background(colors.accent.copy(alpha = 0.08f)).padding(12.dp)) {
            Text("Mon espace tuteur", color = colors.text, fontWeight = FontWeight.Bold)
            Text(
                "${JsonUtils.int(summary, "learners", 0)} apprenant(s) · ${JsonUtils.int(summary, "courses", 0)} cours · ${JsonUtils.int(summary, "books", 0)} ouvrage(s)",
                color = colors.body, fontSize = 13.sp,
            )
        }
    }

    /** ProfileSections' hand-lowered call: runs the summary card with [composer]. */
    @Suppress("UNCHECKED_CAST")
    fun PackSummaryCard(profile: JSONObject?, summary: JSONObject?, composer: Composer, changed: Int) {
        (packSummary as ComposableLambda).invoke(profile, summary, composer, changed)
    }
}
