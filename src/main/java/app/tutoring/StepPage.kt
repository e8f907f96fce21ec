/*
 * Renders one tutoring step as composable content placed in a column. It shows a link back to the
 * step list, a header with the step's position, the goal, and a main action whose label depends on
 * progress. Collapsible sections and previous/next buttons follow. Static text comes from the step
 * and content JSON passed to the constructor. Completion, saved answers, drafts and deadlines are
 * read from StepProgress and drafts() on every recomposition, so the labels follow the stored
 * progress.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ActionButton
import app.books.Card
import app.books.GhostButton
import app.books.ThemeColors
import app.json.arr
import app.json.str
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Contenu d'une page d'étape : en-tête, sections repliables et navigation
 * vers l'étape précédente ou suivante.
 */
class StepPage(
    private val step: JSONObject,
    private val index: Int,
    private val steps: ArrayList<JSONObject>,
    private val theme: ThemeColors,
    private val stepKey: String,
    private val stepContent: JSONObject,
    private val shortcuts: ArrayList<JSONObject>,
    private val extraShortcut: JSONObject?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val project: JSONObject,
    private val config: JSONObject,
) {
    /**
     * Lets the page be called like a function from a column; every value below is recomputed on
     * each recomposition and nothing is cached in the instance.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            Modifier.clickable { showStepList() }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawIcon("back", theme.accent, 16)
            Text("Toutes les étapes", color = theme.accent, fontSize = 13.sp,
                fontWeight = FontWeight.Bold)
        }
        val label = str("label", step) ?: ""
        val nextIndex = index + 1
        // index is zero-based, so the badge uses nextIndex: index 0 among 5 steps reads "Étape 1
        // sur 5". The same nextIndex later selects the following step.
        InfoRow(null, label, "Étape $nextIndex sur ${steps.size}", stepBadge(step))
        val goal = str("goal", step) ?: ""
        Text(goal, color = theme.text, fontSize = 16.sp, lineHeight = 22.sp)
        // Nombre de points de l'étape qui ne sont pas encore faits
        val todoItems = stepTodos(step)
        val remaining = if (todoItems.isNotEmpty()) {
            var n = 0
            for (element in todoItems) {
                if (!StepProgress.isDone(str("id", element) ?: "")) {
                    ++n
                }
            }
            n
        } else 0
        // Étape entamée : un point a une réponse enregistrée ou un brouillon non vide
        val todoItems2 = stepTodos(step)
        var anyT = false
        if (todoItems2.isNotEmpty()) {
            for (element2 in todoItems2) {
                if (StepProgress.savedAnswer(str("id", element2) ?: "") != null ||
                    !str(str("id", element2) ?: "", drafts()).isNullOrBlank()
                ) {
                    anyT = true
                    break
                }
            }
        }
        val action = if (remaining == 0) "Revoir le bilan de l'étape"
            else if (anyT) "Continuer cette étape" else "Faire cette étape pas à pas"

        ActionButton(action, Modifier.fillMaxWidth(), accent = false,
            onClick = { startStep(stepKey, stepContent) })


        Card {
            SubscriptionSections(step, theme, stepContent).let { (header, items, offer) -> header(); items(); offer() }
        }

        CollapsibleSection("book", "À lire", arr("read", step).length().toString()) {
            ContentSelector(step, theme, false)
        }

        val sectionKeys = listOf("sujet", "projet", "introduction", "cadre", "resultats")
        // The online sources panel only appears for these step keys; other steps skip it entirely.
        if (sectionKeys.contains(stepKey)) {
            val linkCount = arr("sources", stepContent).length().toString()
            CollapsibleSection("link", "Où chercher en ligne", linkCount) {
                SourcesPanel(stepContent, theme, context)
            }
        }


        CollapsibleSection("spark", "Le conseil et le pi\u00e8ge") {
            ThesisHeader(step)
        }

        // Deadlines are keyed by stepKey. Without one, the section header gets no date and
        // DetailScreen receives null.
        val deadlineTarget = str(stepKey, StepProgress.deadlines())
        val deadlineDate = if (deadlineTarget != null) formatDate(deadlineTarget) else null

        CollapsibleSection("cal", "Mon échéance", deadlineDate) {
            DetailScreen(deadlineTarget, theme, context, stepKey, step, scope, project)
        }

        // The optional extra shortcut is counted on top of the list: 2 shortcuts plus an extra one
        // give "3".
        val stageCount = (shortcuts.size + (if (extraShortcut != null) 1 else 0)).toString()

        CollapsibleSection("spark", "Aller plus vite", stageCount) {
            StageList(shortcuts, extraShortcut, project, stepContent, config, step)
        }

        CollapsibleSection("play", "S'entra\u00eener sur XOO-X") {
            PackSummaryCard(project, step)
        }

        Row(
            Modifier.fillMaxWidth().padding(top = (6).dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // getOrNull returns null at either end. On the first step a weighted Spacer keeps the
            // next button in the right half. On the last step no next button is drawn.
            val prev = steps.getOrNull(index - 1)
            if (prev != null) {
                GhostButton("\u2039 ${str("short", prev)}", Modifier.weight((1).toFloat()),
                    onClick = { openStep(prev) })
            } else {
                Spacer(Modifier.weight((1).toFloat()))
            }
            val next = steps.getOrNull(nextIndex)
            if (next != null) {
                GhostButton("${str("short", next)} \u203a", Modifier.weight((1).toFloat()),
                    onClick = { openStep(next) })
            }
        }
    }
}
