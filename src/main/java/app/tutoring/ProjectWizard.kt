/*
 * The project wizard over the home, shown while AppState.user holds its step ("Commencer" on the
 * start act and a tap on the subject card set 0; ClickActionLambda 15 closes it, 19 closes it and
 * reloads the home). Its three steps (subject, level, deposit date) fill an answers map kept as a
 * draft in the "projet" preferences; the main button runs MediaActionLauncher 1, whose
 * projectSaveCoroutine advances the step and, on the last, saves the project (CoachScreens.safeCall).
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.ErrorMessages
import app.books.PrimaryButton
import app.books.SecondaryButton
import com.pellador.app.PelladorApp

/** The wizard's steps: the project key each fills, its question and its hint. */
val projectSteps: List<Map<String, Any?>> = listOf(
    mapOf("key" to "subject", "title" to "Quel est votre sujet ?", "hint" to "Le sujet tel que vous le formuleriez à votre encadreur."),
    mapOf("key" to "level", "title" to "Votre niveau", "hint" to "Choisir votre niveau", "options" to listOf(
        "L3" to "Licence 3", "M1" to "Master 1", "M2" to "Master 2", "DU" to "Diplôme d'université", "Doctorat" to null)),
    mapOf("key" to "deposit_date", "title" to "Date de dépôt", "hint" to "AAAA-MM-JJ", "date" to true),
)

/** Why [answer] can't stand for [step] ("Répondez…", "Date attendue…"), or null; a refused answer is never saved (CoachScreens.safeCall). */
fun refusal(step: Map<String, Any?>, answer: String): String? = when {
    answer.isEmpty() -> "Répondez pour continuer."
    step["date"] != null && CoachScreens.toCalendar(0, answer) == null -> "Date attendue : AAAA-MM-JJ."
    else -> null
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ProjectWizard(start: Int) {
    val context = LocalContext.current
    val colors = AppTheme.currentColors()
    val prefs = remember { context.getSharedPreferences("projet", Context.MODE_PRIVATE) }
    val step = remember { mutableIntStateOf(start.coerceIn(0, projectSteps.size - 1)) }
    // The draft first, else the project already kept (the subject card reopens it filled); an empty answer is never saved (refusal).
    val answers = remember {
        val project = LocalStore.getProject()
        mutableStateMapOf<String, String>().apply {
            for (s in projectSteps) {
                val key = s["key"] as String
                put(key, prefs.getString(key, null) ?: project?.optString(key).orEmpty())
            }
        }
    }
    val current = projectSteps[step.intValue]
    val key = current["key"] as String
    val save = remember { MediaActionLauncher(PelladorApp.applicationScope, projectSteps, prefs, ClickActionLambda(19), answers, step, 1) }
    Column(Modifier.fillMaxSize().background(colors.bg).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Votre projet de mémoire", color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily)
        Text("Étape ${step.intValue + 1} sur ${projectSteps.size}", color = colors.muted, fontSize = 12.sp)
        Text(current["title"] as String, color = colors.text, fontSize = 18.sp)
        val answer = { value: String -> answers[key] = value; prefs.edit().putString(key, value).apply() }
        @Suppress("UNCHECKED_CAST")
        val options = current["options"] as List<Pair<String, String?>>?
        if (options == null) {
            OutlinedTextField(answers[key].orEmpty(), answer, Modifier.fillMaxWidth(), placeholder = { Text(current["hint"] as String) }, singleLine = true)
        } else {
            // A choice among options: the picker panel (ObjectiveSheet) in a sheet, searchable when the list is long.
            val picking = remember(key) { mutableStateOf(false) }
            val search = remember(key) { mutableStateOf("") }
            Text(answers[key].orEmpty().ifEmpty { current["hint"] as String }, color = colors.accent, fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().clickable { picking.value = true }.padding(vertical = 12.dp))
            if (picking.value) {
                val all = ArrayList<Any?>(options)
                val shown = ArrayList<Any?>(options.filter { (id, title) -> search.value.isBlank() || (id + " " + title.orEmpty()).contains(search.value.trim(), true) })
                androidx.compose.material3.ModalBottomSheet(onDismissRequest = { picking.value = false }) {
                    ObjectiveSheet("Niveau *", colors.text, all, shown, "Aucun niveau ne correspond.", answers[key].orEmpty(), answer, null, search, picking)(this)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            if (step.intValue > 0) SecondaryButton("Retour", Modifier.weight(1f), onClick = NavigationAction3(8, step) as () -> Unit)
            PrimaryButton(if (step.intValue == projectSteps.size - 1) "Enregistrer" else "Suivant", Modifier.weight(1f)) {
                val refused = refusal(current, answers[key].orEmpty().trim())
                if (refused != null) ErrorMessages.showMessage(refused) else save.invoke()
            }
        }
        TextButton(onClick = ClickActionLambda(15) as () -> Unit, modifier = Modifier.fillMaxWidth()) { Text("Plus tard", color = colors.muted) }
    }
}
