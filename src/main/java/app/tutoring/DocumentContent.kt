/*
 * Renders one card body in one of two layouts fixed at construction: a list of dated steps or the
 * detail of one graded document. The mode field picks the branch in invoke. Mode 0 walks the
 * JSON's child objects as steps, while mode 1 reads top-level fields. Tap targets are action
 * objects built through remember and handed to clickable or IconButton, so the card keeps no state
 * of its own beyond the JSON, palette and context.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject
import java.util.Locale
import app.books.ExternalIntentAction
import ui.Palette
import ui.ValidatedColor
import app.json.JsonUtils

// Contenu de carte à deux formes : la liste des étapes datées (mode 0)
// ou le détail d'un document évalué (mode 1).
class DocumentContent private constructor(
    private val mode: Int,
    private val json: JSONObject,
    private val context: Context,
    private val colors: Palette
) {
    /**
     * Takes the same parameters as the other public constructor but with context before colors,
     * and that argument order alone selects mode 0, the step list. Swapping the two arguments at a
     * call site silently switches layouts.
     */
    constructor(json: JSONObject, context: Context, colors: Palette) : this(0, json, context, colors)

    /**
     * Passing colors before context selects mode 1, the document detail.
     */
    constructor(json: JSONObject, colors: Palette, context: Context) : this(1, json, context, colors)

    @Composable
    operator fun invoke() {
        if (mode == 0) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Steps are numbered by position, not by any field: the item at index 0 gets badge
                // 1 and index 2 gets badge 3.
                CoachScreens.childObjects(json).forEachIndexed { index, item ->
                    val key = JsonUtils.string("key", item) ?: ""
                    // Date déjà choisie pour cette étape, s'il y en a une.
                    val date: String? = JsonUtils.string(key, DateStore.dates())
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CoachScreens.StepBadge(
                            index + 1,
                            CoachScreens.isDone(item),
                            size = 32
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = JsonUtils.string("label", item) ?: "",
                                color = colors.text,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The action is keyed on date and key so that it is rebuilt once a
                            // date is chosen. Without date in the keys, the picker would keep the
                            // date captured on first composition.
                            val onPickDate = remember(context, date, key) {
                                DatePickerAction(context, date, key, 0)
                            }
                            // With no stored date, the prompt is shown in the muted color. Once a
                            // date exists, it is formatted and drawn in the accent color. In both
                            // cases a tap runs the same picker action.
                            Text(
                                text = if (date != null) CoachScreens.formatDate(date) else "Choisir une date",
                                modifier = Modifier.clickable(onClick = onPickDate).padding(vertical = 2.dp),
                                color = if (date != null) colors.accent else colors.textMuted,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        // The action is rebuilt whenever the chosen date changes, so opening the
                        // step passes the current date along with the item.
                        val onOpen = remember(date, context, item) {
                            ExternalIntentAction(2, context, date, item)
                        }
                        IconButton(onClick = { onOpen() }) {
                            DocumentActionIcon(0, colors)()
                        }
                        val onShare = remember(context, item) {
                            ShareAction(context, item, 2)
                        }
                        IconButton(onClick = onShare) {
                            DocumentActionIcon(1, colors)()
                        }
                    }
                }
            }
        } else {
            Column(modifier = Modifier.padding(14.dp)) {
                // The header joins the kind label and the month with a middle dot, then
                // upper-cases the result with Locale.ROOT so it does not depend on the device
                // language.
                Text(
                    text = "${JsonUtils.string("kind_label", json)} · ${JsonUtils.string("month", json)}"
                        .uppercase(Locale.ROOT),
                    color = colors.accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = JsonUtils.string("title", json) ?: "",
                    fontWeight = FontWeight.Medium
                )
                val status = JsonUtils.string("status", json)
                // Only the exact strings valide and a_revoir get their own wording, and any other
                // or missing status reads as awaiting evaluation. The score defaults to 0, so a
                // validated document without a score shows Validée · 0 %.
                Text(
                    text = when {
                        status == "valide" -> "Validée · ${JsonUtils.int(json, "score", 0)} %"
                        status == "a_revoir" -> "À reprendre"
                        else -> "En attente d'évaluation"
                    },
                    color = when {
                        status == "valide" -> ValidatedColor
                        status == "a_revoir" -> Color(4293548044L)
                        else -> colors.textMuted
                    },
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                val feedback = JsonUtils.string("feedback", json)
                if (feedback != null) {
                    Text(
                        text = "« $feedback »",
                        modifier = Modifier.padding(top = 4.dp),
                        color = colors.textSecondary,
                        fontSize = 14.sp
                    )
                }
                val fileUrl = JsonUtils.string("file_url", json)
                if (fileUrl != null) {
                    // The link appears only when file_url exists. Its action is remembered against
                    // the URL and the JSON, so a changed document gets a fresh action.
                    val onOpenFile = remember(context, fileUrl, json) {
                        FileSaveAction(2, context, fileUrl, json)
                    }
                    Text(
                        text = "Ouvrir le fichier",
                        modifier = Modifier.padding(top = 6.dp).clickable { onOpenFile() },
                        color = colors.accent,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
