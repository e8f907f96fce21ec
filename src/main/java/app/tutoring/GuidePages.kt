/*
 * The thesis guide: its page "guide" (the stages of etat's stages_info), the page of one stage
 * ("guide/<key>", drawn by StepPage) and the coach that walks through a stage's todos
 * (CoachWizardFrame, shown over the home while AppState.coachState is set), with the pieces
 * StepPage, SubscriptionSections and CoachWizardFrame call. A stage is {key, label, short, title,
 * desc, goal, todos [{id, t, how}], read [{title, author, publisher, why}], sources [{title, author,
 * url}], tip, pitfall}; a todo is done once a proof of it is sent (etat's "proofs", keyed by todo id).
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ActionWrapper
import app.books.AppTheme
import app.books.EmptyState
import app.books.ScreenContentLambda
import app.books.SecondaryButton
import app.books.ThemeColors
import app.books.TutoratUi
import app.content.ActionRunner
import app.content.ApiClient
import app.json.optArr
import app.json.optObj
import app.json.str
import app.ui.AppComponents
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

typealias CoachController = VoiceRecorder
typealias StepNavigationAction = ApiRequestTask2

/** The coach's main button: SubmitWorkAction, as the () -> Unit the button takes. */
class MainStepAction(
    pageCount: Int, next: JSONObject?, close: () -> Unit, task: JSONObject?, done: Boolean, recorder: VoiceRecorder, scope: CoroutineScope,
    page: MutableIntState, stageKey: String, taskState: MutableState<String?>, file: MutableState<File?>, uri: MutableState<Uri?>,
    checked: MutableState<Boolean>, sending: MutableState<Boolean>, payload: JSONObject, context: Context,
) : () -> Unit {
    private val action = SubmitWorkAction(pageCount, next, close, task, done, recorder, scope, page, stageKey, taskState, file, uri, checked, sending, payload, context)
    override fun invoke() { action.invoke() }
}

val AccentColor get() = AppTheme.AccentColor

/** The stages of the path, as vrm/etat lists them. */
fun stagesOf(etat: JSONObject?): List<JSONObject> = optArr("stages_info", etat).let { a -> List(a.length()) { a.getJSONObject(it) } }

/** Per-todo progress: a todo is done once its proof is sent and not refused. */
object StepProgress {
    fun isDone(id: String): Boolean = savedAnswer(id)?.let { it.optString("status") != "refusee" } == true
    fun savedAnswer(id: String): JSONObject? = LocalStore.getProof(id)
    fun deadlines(): JSONObject = LocalStore.getDeadlines()
}

fun stepTodos(step: JSONObject?): ArrayList<JSONObject> = optArr("todos", step).let { a -> ArrayList(List(a.length()) { a.getJSONObject(it) }) }

/** A todo's state for the coach: "validee", "en_attente", "refusee" or "a_faire". */
fun stepStatus(todo: JSONObject): String = StepProgress.savedAnswer(todo.optString("id"))?.optString("status") ?: "a_faire"

/** The stage's badge: validated by the supervisor, every todo sent, or none yet. */
fun stepBadge(step: JSONObject): String? {
    val todos = stepTodos(step)
    return when {
        LocalStore.isValidated(step.optString("key")) -> "Validée"
        todos.isNotEmpty() && todos.all { StepProgress.isDone(it.optString("id")) } -> "Envoyée"
        else -> null
    }
}

fun drafts(): JSONObject = CoachScreens.getDrafts()

/** The coach's answers by todo id, which AnswerLineEdit writes a line at a time: the drafts of the saved progress. */
val answers: JSONObject get() = drafts()

/** `answers[k] = text`, as AnswerLineEdit stores an answer. */
operator fun JSONObject.set(key: String, value: String) { put(key, value) }

/** Opens the coach on stage [key], where it was left in it (or at its start). */
fun startStep(key: String, content: JSONObject) {
    val coach = LocalStore.getProgress().optJSONObject("coach")
    CoachScreens.updateStageProgress(key, if (coach?.optString("stage") == key) coach.optInt("i") else 0, content)
}

fun openStep(step: JSONObject) = JsonNavigationAction(0, step).invoke()

fun showStepList() = AppState.setScreen("guide")

@Composable
fun drawIcon(name: String, tint: Color, size: Int) = app.books.AppIcon(name, tint, size)

@Composable
fun AppIcon(name: String, tint: Color, size: Dp) = app.books.AppIcon(name, tint, size.value.toInt())

/** "guide": the stages, each with its badge, opening its page. */
@Composable
fun GuidePage(etat: JSONObject?) {
    val colors = AppTheme.currentColors()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Le guide", color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily)
        Text("Les étapes de votre mémoire, une à une.", color = colors.muted, fontSize = 13.sp)
        LocalStore.getVersion().intValue
        for ((i, stage) in stagesOf(etat).withIndex()) {
            Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.card)
                .clickable(onClick = remember(stage) { JsonNavigationAction(0, stage) as () -> Unit }).padding(14.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text("${i + 1}", color = colors.accent, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(end = 12.dp))
                Column(Modifier.weight(1f)) {
                    Text(stage.optString("title"), color = colors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(stage.optString("desc"), color = colors.muted, fontSize = 12.sp)
                }
                stepBadge(stage)?.let { Text(it, color = colors.success, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

/** "guide/<key>": the stage's page (StepPage), with the catalogue's tools of that stage as shortcuts. */
@Composable
fun StepScreen(key: String, etat: JSONObject?, catalog: JSONObject?) {
    val steps = ArrayList(stagesOf(etat))
    val index = steps.indexOfFirst { it.optString("key") == key }
    if (index < 0) return EmptyState("Étape introuvable", "Revenez à la liste des étapes.", "Le guide", ::showStepList)
    val step = steps[index]
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val project = LocalStore.getProject() ?: etat?.optJSONObject("project") ?: JSONObject()
    val content = JSONObject(step.toString()).put("prices", etat?.optJSONObject("prices"))
        .put("subject", project.optString("subject")).put("level", project.optString("level"))
    val tools = optArr("tools", catalog).let { a -> ArrayList(List(a.length()) { a.getJSONObject(it) }.filter { it.optString("stage") == key }) }
    LocalStore.getVersion().intValue
    // A part validated from its row (ValidatePartieJob bumps CourseState.partIndex) opens the next one, the state read again.
    val parts = app.books.CourseState.partIndex.intValue
    val opened = remember(key) { parts }
    LaunchedEffect(parts) {
        if (parts > opened) {
            AppState.counter.intValue++
            steps.getOrNull(index + 1)?.let {
                // The next part becomes the path's current stage (StageUpdateCoroutine), and its page opens.
                @Suppress("UNCHECKED_CAST")
                (StageUpdateCoroutine(it.optString("key"), null) as suspend CoroutineScope.() -> Unit)(this)
                AppState.setScreen("guide/" + it.optString("key"))
            }
        }
    }
    val pricing = etat?.optJSONObject("pricing") ?: JSONObject()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        StepPage(step, index, steps, AppTheme.currentColors(), key, content, tools, null, context, scope, project, catalog ?: JSONObject())(this)
        CoachScreens.partFor(key, pricing)?.let { part ->
            val state = CoachScreens.partStatus(key, pricing)
            app.ui.SectionCard(padding = 0.dp) { DeliveryRow(state?.optString("status"), AppTheme.currentColors(), scope, part, state, etat ?: JSONObject(), index)() }
            // A part to pay or locked: the space's paywall, the 30 days' offer (ButtonContent 2) and the
            // whole path (ButtonContent 3), bought through vrm/payer (JsonNavigationAction 2, 3).
            if (state == null || state.optBoolean("payable") || state.optString("status") == "verrouillee") {
                ButtonContent(2, pricing).invoke(currentComposer, 0)
                ButtonContent(3, pricing).invoke(currentComposer, 0)
            }
        }
    }
}

@Composable
fun InfoRow(icon: ImageVector?, label: String, value: String, badge: String?) {
    val colors = AppTheme.currentColors()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(value.uppercase(), color = colors.muted, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
            Text(label, color = colors.text, fontSize = 22.sp, fontFamily = AppTheme.DisplayFontFamily)
        }
        badge?.let { Text(it, color = colors.success, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
    }
}

/** A titled section, folded until tapped (ExpandableSectionContent, its chevron turning); [badge] shows beside the title. */
@Composable
fun CollapsibleSection(icon: String, title: String, badge: String? = null, content: @Composable ColumnScope.() -> Unit) {
    val colors = AppTheme.currentColors()
    val open = remember { mutableStateOf(false) }
    val chevron = androidx.compose.animation.core.animateFloatAsState(if (open.value) 90f else 0f, label = "chevron")
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.card)) {
        ExpandableSectionContent(content, open, icon, colors, title, badge, chevron)()
    }
}

/** The stage's readings, each to add to my sources (ScreenContentLambda 9); the saved ones show as such. */
@Composable
fun ContentSelector(step: JSONObject, theme: ThemeColors, compact: Boolean) {
    LocalStore.getVersion().intValue
    ScreenContentLambda(9, step, theme, false)(null, currentComposer, 0)
}

/**
 * Where to search online (ComposeBlock.SourcesBody: each source opens), each one to add to my
 * sources, then "Mes sources": the form (SourceAdder 0) and the list (AttachmentListContent) by
 * author (AuthorComparator), each row removable (JsonListRemover 0).
 */
@Composable
fun SourcesPanel(content: JSONObject, theme: ThemeColors, context: Context) {
    Column { SourcesBody(content, theme, context) }
    val sources = optArr("sources", content)
    for (i in 0 until sources.length()) {
        val source = sources.getJSONObject(i)
        Text("+ Mes sources : " + source.optString("title"), color = theme.muted, fontSize = 12.sp,
            modifier = Modifier.clickable(onClick = remember(source) { JsonNavigationAction(7, source) as () -> Unit }).padding(6.dp))
    }
    val form = remember { androidx.compose.runtime.mutableStateMapOf("title" to "", "author" to "", "url" to "") }
    OutlinedTextField(form["title"].orEmpty(), { form["title"] = it }, Modifier.fillMaxWidth(), label = { Text("Titre") }, singleLine = true)
    OutlinedTextField(form["author"].orEmpty(), { form["author"] = it }, Modifier.fillMaxWidth(), label = { Text("Auteur") }, singleLine = true)
    // Where it was found: one of the places above (SourceMenuItems), its address kept with the source.
    val found = remember { mutableStateOf<JSONObject?>(null) }
    val menu = remember { mutableStateOf(false) }
    androidx.compose.foundation.layout.Box {
        Text("Trouvée via : " + (found.value?.optString("name") ?: "—"), color = theme.accent, fontSize = 13.sp,
            modifier = Modifier.clickable { menu.value = true }.padding(vertical = 6.dp))
        androidx.compose.material3.DropdownMenu(menu.value, { menu.value = false }) {
            SourceMenuItems(List(sources.length()) { sources.getJSONObject(it) }, found, menu)
        }
    }
    LaunchedEffect(found.value) { found.value?.let { form["url"] = it.optString("url") } }
    SecondaryButton("Ajouter à mes sources", Modifier.fillMaxWidth(), onClick = remember(form) { SourceAdder(form, 0) as () -> Unit })
    LocalStore.getVersion().intValue
    val refs = LocalStore.getRefs()
    // Listed by author (AuthorComparator), each row removing its own entry of the store.
    val byAuthor = AuthorComparator()
    val mine = ArrayList((0 until refs.length()).sortedWith { a, b -> byAuthor.compare(refs.getJSONObject(a), refs.getJSONObject(b)) }.map { i ->
        val ref = refs.getJSONObject(i)
        SourceFile(i.toString(), ref.optString("title") + (str("author", ref)?.let { " — $it" } ?: ""), ref.optString("url"), JsonListRemover(refs, i) as () -> Unit)
    })
    androidx.compose.foundation.lazy.LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp), content = AttachmentListContent(mine, theme, 1))
}

/** The stage's advice and its pitfall, as two cards (DetailContent 0). */
@Composable
fun ThesisHeader(step: JSONObject) {
    DetailContent(0, step)(null, 1)
}

/** The stage's deadline: its date field, "Agenda du téléphone" and "Rappel" (DatePhoneContent). */
@Composable
fun ColumnScope.DetailScreen(deadline: String?, theme: ThemeColors, context: Context, stepKey: String, step: JSONObject, scope: CoroutineScope, project: JSONObject) =
    DatePhoneContent(deadline, theme, context, stepKey, step, scope, project)(this)

/** The tools that speed the stage up; they open in the tools page. */
@Composable
fun StageList(shortcuts: ArrayList<JSONObject>, extra: JSONObject?, project: JSONObject, content: JSONObject, config: JSONObject, step: JSONObject) {
    val colors = AppTheme.currentColors()
    for (tool in shortcuts + listOfNotNull(extra)) {
        Column(Modifier.fillMaxWidth().clickable { AppState.setScreen("outils") }.padding(vertical = 6.dp)) {
            Text(tool.optString("title"), color = colors.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(tool.optString("desc"), color = colors.muted, fontSize = 12.sp)
        }
    }
}

/** Practice on the stage: its exercise, when it has one, and the private pack made from the project on XOO-X (ModalSheetContent 2). */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun PackSummaryCard(project: JSONObject, step: JSONObject) {
    str("practice", step)?.let { Text(it, color = AppTheme.currentColors().body, fontSize = 14.sp) }
    SecondaryButton("Mon pack privé XOO-X", Modifier.fillMaxWidth()) { packSheet.value = project }
    val pack = packSheet.value ?: return
    val preparing = remember { mutableStateOf(false) }
    val sheet = ModalSheetContent(AppTheme.currentColors(), rememberCoroutineScope(), LocalContext.current, pack, preparing)
    androidx.compose.material3.ModalBottomSheet(onDismissRequest = { packSheet.value = null }) { sheet(null) }
}

/** The pack the pack sheet shows; null: closed. */
val packSheet = mutableStateOf<JSONObject?>(null)

// SubscriptionSections' pieces: the offer card of a stage.
fun avatarOf(d: JSONObject): String? = str("avatar", d)

@Composable
fun Avatar(url: String?, size: Int) = AppComponents.Avatar(url, "Mémoire", size.dp)

@Composable
fun SubscriptionStatus(sub: JSONObject) {
    str("status", sub)?.let { Text(it, color = AppTheme.currentColors().success, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
}

@Composable
fun SectionHeader() = Text("Au programme", color = AppTheme.currentColors().text, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 6.dp))

fun itemsOf(d: JSONObject): List<JSONObject> = stepTodos(d)

@Composable
fun ContentItem(sub: JSONObject, item: JSONObject) = Text("• " + item.optString("t"), color = AppTheme.currentColors().body, fontSize = 13.sp)

/** The price of offer [key] from the state's prices (the Autonome plan's when it has no own). */
fun priceLabel(key: String, sub: JSONObject): String = optObj("prices", sub)?.let { it.opt(key) ?: it.opt("autonome") }?.toString() ?: "—"

fun upgradeToAutonome(sub: JSONObject) = CoachScreens.submitOrSignIn("autonome", sub)

/**
 * The coach over the home for stage [coach] (key, page): page 0 presents the stage, one page per
 * todo takes its proof of work, the last sums up and leads to the next stage. Back steps one page back,
 * and from page 0 closes it where it is (ActionRunner 7); the place is kept in the progress at each page.
 * Page 0's todos open the coach on theirs (EntryOpener).
 */
@Composable
fun CoachScreen(coach: Pair<String, Int>, etat: JSONObject?) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stages = stagesOf(etat)
    val stage = stages.firstOrNull { it.optString("key") == coach.first } ?: return
    val key = stage.optString("key")
    val todos = stepTodos(stage)
    val pages = todos.size + 2
    val page = remember(key) { mutableIntStateOf(coach.second.coerceIn(0, pages - 1)) }
    val editing = remember { mutableStateOf<String?>(null) }
    val checked = remember(key, page.intValue) { mutableStateOf(false) } // each point asks for its own pledge
    val file = remember { mutableStateOf<File?>(null) }
    val uri = remember { mutableStateOf<Uri?>(null) }
    val sending = remember { mutableStateOf(false) }
    val recorder = remember { VoiceRecorder(context) }
    val fileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) uri.value = it }
    val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) uri.value = it }
    LaunchedEffect(key, page.intValue) { CoachScreens.saveCoachStage(key, page, false) }
    // Back steps one page back, as Retour does (ConditionalAction); from the first page it closes the coach where it is (ActionRunner 7).
    val back = remember(key, recorder) { ConditionalAction(ActionRunner(key, recorder, page, 7), page, recorder, pages, editing) }
    BackHandler { back.invoke() }
    // Closing keeps the coach's place (SendDraftCoroutine: saveCoachStage, done).
    @Suppress("UNCHECKED_CAST")
    val close = remember(key) { { scope.launch(block = SendDraftCoroutine(key, page, null) as suspend CoroutineScope.() -> Unit); AppState.coachState.value = null; AppState.setScreen("guide") } }
    LocalStore.getVersion().intValue
    val task = todos.getOrNull(page.intValue - 1)
    val frame = CoachWizardFrame(pages, pages, OutlinedTextFieldDefaults.colors(), scope, editing, checked, file, uri, sending, page, context,
        fileLauncher, photoLauncher, recorder, key, todos, ArrayList<Any>(), stage, etat ?: JSONObject(), etat?.optJSONObject("proofs") ?: JSONObject(),
        stages.getOrNull(stages.indexOf(stage) + 1), task, close, task != null && StepProgress.isDone(task.optString("id")))
    Column(Modifier.fillMaxSize().background(AppTheme.currentColors().bg).padding(16.dp)) { with(frame) { render() } }
    proofRequest.value?.ProofSheetHost(stage, etat)
    androidx.compose.runtime.DisposableEffect(key) { onDispose { proofRequest.value = null } }
}

/** One page of the coach (see CoachScreen). */
@Composable
fun CoachStepContent(
    step: Int, todos: ArrayList<*>, pageCount: Int, buttons: ArrayList<*>, stage: JSONObject, payload: JSONObject, close: () -> Unit,
    fieldColors: TextFieldColors, checked: MutableState<Boolean>, proofs: JSONObject, next: JSONObject?, context: Context,
    page: MutableIntState, editing: MutableState<String?>, fileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    recorder: VoiceRecorder, file: MutableState<File?>, uri: MutableState<Uri?>, photoLauncher: ManagedActivityResultLauncher<String, Uri?>,
    stepKey: String,
) {
    val colors = AppTheme.currentColors()
    val task = todos.getOrNull(step - 1) as JSONObject?
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (step == 0) {
            Text(stage.optString("title"), color = colors.text, fontSize = 22.sp, fontFamily = AppTheme.DisplayFontFamily)
            Text(stage.optString("goal"), color = colors.body, fontSize = 15.sp)
            Text("${todos.size} points à faire", color = colors.muted, fontSize = 13.sp)
            for (todo in todos) {
                todo as JSONObject
                val status = when (stepStatus(todo)) { "validee" -> "validé"; "en_attente" -> "en vérification"; "refusee" -> "à reprendre"; else -> "à faire" }
                val open = EntryOpener(payload, todo.optString("id"))
                // The opener moves the coach (its stage and todo) to the todo; the page follows it.
                Text("• " + todo.optString("t") + " — " + status, Modifier.clickable { open(); AppState.coachState.value?.let { page.intValue = it.second } },
                    color = colors.body, fontSize = 14.sp)
            }
        } else if (task != null) {
            val id = task.optString("id")
            Text("Point $step sur ${todos.size}", color = colors.muted, fontSize = 12.sp)
            Text(task.optString("t"), color = colors.text, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            str("how", task)?.let { Text(it, color = colors.body, fontSize = 14.sp) }
            // A sent proof is confirmed on the coach's dark ground (OfferComposable.successBanner), shown and hidden with its state.
            val done = StepProgress.isDone(id)
            androidx.compose.animation.AnimatedVisibility(done, Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(TutoratUiColor).padding(12.dp),
                content = app.books.successBanner(if (stepStatus(task) == "validee") "Validé par votre encadreur." else "Envoyé : votre encadreur le vérifie."))
            if (!done) {
                val text = remember(id) { mutableStateOf(str(id, drafts()).orEmpty()) }
                // One field per line of the answer (AnswerLineEdit stores the joined text), and an empty one under them for the next line.
                val lines = remember(id) { text.value.split("\n").toMutableStateList().apply { if (last().isNotEmpty()) add("") } }
                lines.forEachIndexed { i, line ->
                    val edit = remember(id, i) { AnswerLineEdit(lines, i, id, text) }
                    OutlinedTextField(line, { edit(it); if (lines.last().isNotEmpty()) lines.add("") }, Modifier.fillMaxWidth(), singleLine = true,
                        // The task's prompt (ButtonContent 0: its "ph", or the fixed one) over the first line; its "ph" in each empty one.
                        label = if (i == 0) ButtonContent(0, task) as @Composable () -> Unit else null, placeholder = PhLabelContent(0, task) as @Composable () -> Unit,
                        colors = fieldColors)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    SecondaryButton("Un document", Modifier.weight(1f)) { fileLauncher.launch("*/*") }
                    SecondaryButton("Une photo", Modifier.weight(1f)) { photoLauncher.launch("image/*") }
                }
                (file.value?.name ?: uri.value?.lastPathSegment)?.let {
                    // "Retirer" takes the attachment away, a picked one and a recorded one alike (ClearStateAction).
                    val remove = remember(uri, file) { ClearStateAction(uri, file, 0) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Joint : $it", Modifier.weight(1f), color = colors.muted, fontSize = 13.sp)
                        Text("Retirer", Modifier.clickable { remove.invoke() }.padding(8.dp), color = colors.muted, fontSize = 13.sp)
                    }
                }
                Row(Modifier.clickable { checked.value = !checked.value }, verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked.value, { checked.value = it })
                    Text("C'est mon travail", color = colors.text, fontSize = 14.sp)
                }
            }
        } else {
            val sent = todos.count { StepProgress.isDone((it as JSONObject).optString("id")) }
            Text("Bilan de l'étape", color = colors.text, fontSize = 22.sp, fontFamily = AppTheme.DisplayFontFamily)
            Text("$sent point(s) sur ${todos.size} envoyés à votre encadreur.", color = colors.body, fontSize = 15.sp)
            next?.let { Text("Ensuite : " + it.optString("title"), color = colors.muted, fontSize = 14.sp) }
        }
    }
}

/**
 * The coach's proof of a todo ([taskId], labelled by [task]'s "t") for stage [draftKey]: it opens the
 * proof sheet (ProofSheetHost) on the draft and the attachment; once the sheet has sent it, the draft
 * and attachment are cleared and the coach moves to its next page.
 */
class SubmitProofJob(
    private val payload: JSONObject, private val task: JSONObject, private val draftText: String, private val draftKey: String,
    private val taskId: String, private val context: Context, private val fileState: MutableState<File?>, private val uriState: MutableState<Uri?>,
    private val recorder: VoiceRecorder, private val pageCount: Int, private val taskState: MutableState<*>, private val page: MutableIntState,
    private val submitting: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        submitting.value = false
        proofRequest.value = this
    }

    /** After the sheet sent the proof: the draft and attachment go, the coach moves on. */
    fun sent() {
        drafts().remove(taskId)
        LocalStore.save()
        fileState.value = null
        uriState.value = null
        CoachScreens.handlePageChange(recorder, pageCount, taskState, page, 1)
    }

    /** The proof sheet over the coach: "Avez-vous vraiment terminé ?", then its waiting view once sent. */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    fun ProofSheetHost(stage: JSONObject, etat: JSONObject?) {
        val scope = rememberCoroutineScope()
        val note = remember { mutableStateOf(draftText) }
        val confirmed = remember { mutableStateOf(false) }
        val voiceError = remember { mutableStateOf<String?>(null) }
        val attach = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) { uriState.value = it; fileState.value = null } }
        // Once the microphone is allowed, the voice button's action (AudioPermissionAction) starts the recording.
        val voice = remember { arrayOfNulls<() -> Unit>(1) }
        val mic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) voice[0]?.invoke() else app.books.ErrorMessages.showMessage("Autorisez le micro pour envoyer un vocal.")
        }
        voice[0] = remember(mic) { AudioPermissionAction(recorder, context, mic, fileState, voiceError, 0) as () -> Unit }
        val project = LocalStore.getProject() ?: etat?.optJSONObject("project")
        val uploader = remember { ProofUploader(recorder, scope, fileState, uriState, note, confirmed, submitting, payload, JSONObject().put("key", draftKey), task, ::sent, context) }
        val close = { proofRequest.value = null }
        androidx.compose.material3.ModalBottomSheet(onDismissRequest = close) {
            LocalStore.getVersion().intValue
            // "Être suivi plus vite" and "Relancer" lead to the exchanges with the encadreur.
            ProofSheet(stage, AppTheme.currentColors(), StepProgress.savedAnswer(taskId), task, etat?.optJSONObject("encadreur") ?: JSONObject(),
                CoachScreens.resolveOffer(project), recorder, uploader, context, taskId,
                ActionWrapper({ close(); AppState.coachState.value = null }, 7) as () -> Unit, note, attach, mic, fileState, uriState, confirmed, submitting)
        }
    }
}

/** The coach's proof waiting for its sheet (SubmitProofJob); null: the sheet is closed. */
val proofRequest = mutableStateOf<SubmitProofJob?>(null)
