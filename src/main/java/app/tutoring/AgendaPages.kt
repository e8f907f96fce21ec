/*
 * The thesis space's pages "agenda" (the stages' deadlines and the automatic schedule, the
 * objectives and the sheet that sets one with its alarms, the daily work session) and "outils"
 * (the prompts catalogue's tools, each prompt filled with the project and copied for an AI assistant).
 */
package app.tutoring

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.ErrorMessages
import app.books.SecondaryButton
import app.books.TutoratUi
import app.json.optArr
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * The page's heading in the display font at 24 sp, followed by a muted 13 sp subtitle. Both pages
 * in this file open with it.
 */
@Composable
private fun PageTitle(title: String, sub: String) {
    val colors = AppTheme.currentColors()
    Text(title, color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily)
    Text(sub, color = colors.muted, fontSize = 13.sp)
}

/**
 * A rounded card with a semibold title above the caller's content, with 8 dp between items. Each
 * section of both pages is one of these cards.
 */
@Composable
private fun Block(title: String, content: @Composable () -> Unit) {
    val colors = AppTheme.currentColors()
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.card).padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = colors.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        content()
    }
}

/** "agenda": deadlines per stage, the objectives, the daily session. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AgendaPage(etat: JSONObject?) {
    val context = LocalContext.current
    val colors = AppTheme.currentColors()
    val scope = rememberCoroutineScope()
    // Whether the objective sheet is shown. "Nouvel objectif" sets it, and it is cleared when the
    // sheet is dismissed or when ApplyScreen calls its completion lambda.
    val sheet = remember { mutableStateOf(false) }
    if (sheet.value) {
        // The form's states are remembered inside the `if`, so they are dropped when the sheet
        // closes. Each opening starts again with an empty title, today's date as yyyy-MM-dd,
        // 09:00, sharing off, alarm on and no loading.
        val title = remember { mutableStateOf("") }
        val date = remember { mutableStateOf(SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(Date())) }
        val hour = remember { mutableIntStateOf(9) }
        val minute = remember { mutableIntStateOf(0) }
        val share = remember { mutableStateOf(false) }
        val alarm = remember { mutableStateOf(true) }
        val loading = remember { mutableStateOf(false) }
        ModalBottomSheet(onDismissRequest = { sheet.value = false }) {
            // ApplyScreen returns a lambda that is applied to the sheet's column scope (`this`). A
            // null `etat` is passed as an empty JSONObject.
            ApplyScreen(colors, scope, etat ?: JSONObject(), context, title, date, hour, minute, share, alarm, loading) { sheet.value = false }(this)
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTitle("Agenda", "Vos échéances, vos objectifs et vos séances de travail.")
        Block("Mes échéances") {
            // Deadlines are looked up by each stage's "key". Stages without a stored deadline are
            // left out, and the empty text shows when none remain.
            val deadlines = LocalStore.getDeadlines()
            val stages = stagesOf(etat).filter { deadlines.has(it.optString("key")) }
            if (stages.isEmpty()) Text("Aucune échéance pour l'instant.", color = colors.muted, fontSize = 14.sp)
            for (stage in stages) Text(stage.optString("title") + " : " + formatDate(deadlines.optString(stage.optString("key"))), color = colors.body, fontSize = 14.sp)
            // The chronogram button targets the first stage whose key is not validated, and is
            // hidden when every stage is validated. Its action is remembered per `etat` and
            // `from`, so it is rebuilt when either changes.
            val from = stagesOf(etat).firstOrNull { !LocalStore.isValidated(it.optString("key")) }
            if (from != null) SecondaryButton("Remplir mon chronogramme", Modifier.fillMaxWidth(), onClick = remember(etat, from) { ChronogramHelpAction(etat, from, 0) as () -> Unit })
        }
        // The objectives (vrm/etat "objectives"), each as CardContent 0; "Nouvel objectif" opens the objective sheet (ApplyScreen 0).
        Block("Mes objectifs") {
            // An absent "objectives" array has length 0 here, so the empty text shows and no card
            // is drawn.
            val objectives = optArr("objectives", etat)
            if (objectives.length() == 0) Text("Aucun objectif pour l'instant.", color = colors.muted, fontSize = 14.sp)
            for (i in 0 until objectives.length()) CardContent(objectives.getJSONObject(i), colors, 0)()
            SecondaryButton("Nouvel objectif", Modifier.fillMaxWidth()) { sheet.value = true }
        }
        Block("Séance de travail quotidienne") {
            // Reminder settings come from the private "rappels" preferences: "daily", and "hour"
            // and "minute", which default to 18 and 0.
            val prefs = remember { context.getSharedPreferences("rappels", Context.MODE_PRIVATE) }
            // Held as Any, the form ReminderToggleAction takes, which is why it is compared with
            // `== true` rather than read as a Boolean.
            val daily = remember { mutableStateOf<Any>(prefs.getBoolean("daily", false)) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // %02d pads both numbers: hour 7 and minute 5 give "07:05".
                Text(if (daily.value == true) String.format("Chaque jour du lundi au samedi à %02d:%02d", prefs.getInt("hour", 18), prefs.getInt("minute", 0))
                    else "Un rappel chaque jour pour travailler votre mémoire.", color = colors.body, fontSize = 14.sp, modifier = Modifier.weight(1f))
                Switch(daily.value == true, {
                    // Switching on opens a 24-hour picker preset to 18:00. `daily` turns true only
                    // once a time is set, so cancelling the picker leaves the switch off.
                    // Switching off runs ReminderToggleAction kind 2 on the same state.
                    if (it) TimePickerDialog(context, { p, h, m -> ScheduleTimePicker(context).onTimeSet(p, h, m); daily.value = true }, 18, 0, true).show()
                    else ReminderToggleAction(2, daily, context).invoke()
                })
            }
        }
    }
}

/** "outils": the catalogue's tools, each prompt filled with the project, to copy. */
@Composable
fun ToolsPage(catalog: JSONObject?, etat: JSONObject?) {
    val colors = AppTheme.currentColors()
    // The project comes from the local store first, then from `etat`'s "project", and otherwise is
    // an empty object.
    val project = LocalStore.getProject() ?: etat?.optJSONObject("project") ?: JSONObject()
    // The tasks are read into a list once, so each tool can find its task by "id".
    val tasks = optArr("tasks", catalog).let { a -> List(a.length()) { a.getJSONObject(it) } }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTitle("Outils", "Des prompts remplis avec votre sujet, à coller dans votre assistant.")
        val tools = optArr("tools", catalog)
        // A null catalogue or one without "tools" shows this loading text.
        if (tools.length() == 0) Text("Les outils se chargent…", color = colors.muted, fontSize = 14.sp)
        for (i in 0 until tools.length()) {
            val tool = tools.getJSONObject(i)
            // A tool whose "task" matches no task's "id" gets no card.
            val task = tasks.firstOrNull { it.optString("id") == tool.optString("task") } ?: continue
            Block(tool.optString("title")) {
                Text(tool.optString("desc"), color = colors.muted, fontSize = 13.sp)
                // The prompt is built from the task's template and the project.
                Text(TutoratUi.buildPrompt(catalog, task.optString("template"), project), color = colors.body, fontSize = 14.sp)
                // The prompt sheet (SaveJsonAction → openPrompt) copies it or opens it in an assistant.
                SecondaryButton("Ouvrir le prompt", Modifier.fillMaxWidth(),
                    onClick = remember(task, project) { SaveJsonAction(task, catalog ?: JSONObject(), JSONObject((etat ?: JSONObject()).toString()).put("project", project), 0) as () -> Unit })
            }
        }
    }
}
