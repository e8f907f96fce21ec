/*
 * The thesis-coaching space (router's DefaultTab, Loading and CertificationTab): one page at a time
 * chosen by AppState.screen, above the space's dock. The state comes from ProjectLoadTask (GET
 * vrm/etat) each time the space opens or the signed-in user changes. "accueil" shows the acts
 * derived from that state; "plus" lists the secondary pages; "offres" shows the space's offers. The
 * pages of the other areas ("guide", "agenda", "outils", "echanges", "fichiers") add their branches to
 * homePage. "accueil" opens on the app's header (TopBar.Icons: the menu, search and the bell) with the
 * space's name (TutorLambda 2, BrandHeader).
 */
package app.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppIcon
import app.books.AppTheme
import app.books.IconFactory
import app.books.PrimaryButton
import app.books.ScreenContentLambda
import app.content.BackgroundAction
import app.json.optArr
import app.books.ThemeColors
import app.content.SessionManager
import app.tutoring.AppState
import app.tutoring.CoachAutoOpen
import app.tutoring.HomeAct
import app.tutoring.NavigationAction2
import app.tutoring.LocalStore
import app.tutoring.MultiActionRunner
import app.tutoring.NavigationItem
import app.tutoring.ProjectLoadTask
import app.tutoring.RefreshAction2
import app.tutoring.ReminderScheduler
import app.tutoring.SaveCacheCoroutine
import app.tutoring.SectionContent
import app.tutoring.StepsContent
import app.ui.SectionCard
import app.ui.rememberRequest
import app.books.NavigationHolder
import app.books.ScreenTutor
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tutoring.ToggleAction
import app.tutoring.TutorLambda
import app.tutoring.dockTourAnimator
import app.tutoring.openLocalStore
import app.ui.InfoBanner
import app.tutoring.BrandColors
import app.tutoring.CoachScreens
import app.tutoring.ModalSheetContent
import app.tutoring.OfferAsk
import org.json.JSONObject

@Composable
fun homeScreen() {
    val context = LocalContext.current
    val colors = AppTheme.currentColors()
    val catalog = remember { mutableStateOf<JSONObject?>(null) }
    val etat = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val user = SessionManager.currentUser
    // A saved project or a sent proof bumps AppState.counter: the state is read again.
    // Written on the main thread: a load that a newer user or counter cancelled can't publish its reply after the new one.
    LaunchedEffect(user, AppState.counter.intValue) {
        withContext(Dispatchers.Main.immediate) {
            openLocalStore(context)
            ProjectLoadTask(context, catalog, etat, error).load()
        }
    }
    LaunchedEffect(catalog.value, etat.value) { CoachAutoOpen(catalog, etat).run() }
    app.tutoring.SupervisorScreens.SupervisorEffects(etat.value)
    val screen = AppState.screen.value
    // Back inside the space climbs to the page's parent ("echanges" to "plus", "plus" to "accueil").
    BackHandler(enabled = screen != "accueil") { MultiActionRunner(1, AppState.screen).invoke() }
    val prefs = remember { context.getSharedPreferences("prefs", Context.MODE_PRIVATE) }
    val dockScale = remember { Animatable(1f) }
    val tourActive = remember { mutableStateOf(false) }
    val tourLater = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { dockTourAnimator(prefs, user?.role == "admin", dockScale, tourActive) }
    Column(Modifier.fillMaxSize().background(colors.bg)) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when (screen) {
                "accueil" -> HomePage(colors, etat.value, error.value)
                "plus" -> MorePage(colors)
                "offres" -> OffersPage(colors, catalog.value)
                "echanges" -> app.tutoring.SupervisorScreens.MessagesPage()
                "fichiers" -> app.tutoring.SupervisorScreens.FilesPage()
                "guide" -> app.tutoring.GuidePage(etat.value)
                "agenda" -> app.tutoring.AgendaPage(etat.value)
                "outils" -> app.tutoring.ToolsPage(catalog.value, etat.value)
                else -> if (screen.startsWith("guide/")) app.tutoring.StepScreen(screen.removePrefix("guide/"), etat.value, catalog.value)
            }
            AppState.coachState.value?.let { app.tutoring.CoachScreen(it, etat.value) }
            // The project wizard belongs to the home page: another page of the dock hides it.
            if (screen == "accueil") AppState.user.value?.let { app.tutoring.ProjectWizard(it) }
        }
        // The tour's card (TutorLambda 0, DockTourContent): "Écrire maintenant" opens the exchanges (and ends the tour), "Plus tard" hides it.
        if (tourActive.value && !tourLater.value) {
            remember { TutorLambda(prefs, ToggleAction(false, tourActive, 0) as () -> Unit, tourLater, 0) }()
        }
        Dock(colors, dockScale.value, etat.value?.optBoolean("is_encadreur") == true)
    }
}

/** The acts of the home, derived from the vrm/etat state and the locally kept project. */
fun homeActs(etat: JSONObject?): List<HomeAct> {
    val project = LocalStore.getProject() ?: etat?.optJSONObject("project")
        ?: return listOf(HomeAct("start", "Pour commencer", "Décrivez votre mémoire",
            "Sujet, niveau et date de dépôt : votre parcours en deux minutes.", "Commencer"))
    val stages = etat?.optJSONArray("stages_info")
    val keys = List(stages?.length() ?: 0) { stages!!.getJSONObject(it) }
    val validated = etat?.optJSONArray("validated")?.let { a -> List(a.length()) { a.optString(it) } } ?: emptyList()
    val saved = LocalStore.getProgress().optString("stage").ifEmpty { null }
        ?: project.optJSONObject("progress")?.optString("stage")?.ifEmpty { null }
    val current = keys.firstOrNull { it.optString("key") == saved && (it.optString("key") !in validated || it !== keys.last()) }
        ?: keys.firstOrNull { it.optString("key") !in validated }
        ?: return listOf(HomeAct("done", "Parcours terminé", "Toutes les étapes sont validées", project.optString("subject"), "Revoir"))
    val key = current.optString("key")
    val acts = ArrayList<HomeAct>()
    val next = keys.getOrNull(keys.indexOf(current) + 1)
    if (key in validated && next != null) {
        acts += HomeAct("next", "Étape validée", "Passez à : " + next.optString("title"), next.optString("desc"),
            "Continuer", next.optString("key"), 0, next = true)
    } else {
        val coach = LocalStore.getProgress().optJSONObject("coach")
        val idx = if (coach?.optString("stage") == key) coach.optInt("i") else 0
        acts += HomeAct("step", "Étape en cours", current.optString("title"), current.optString("desc"), "Reprendre", key, idx)
    }
    val waiting = waitingProofs(etat, key)
    if (waiting > 0) {
        acts += HomeAct("wait", "En vérification", "$waiting preuve(s) en vérification",
            "Votre encadreur les relit ; continuez en attendant.", "Voir l'étape", key, 0, warn = true)
    }
    return acts
}

/** How many proofs of the stage [key] wait for the supervisor's check. */
fun waitingProofs(etat: JSONObject?, key: String?): Int {
    val proofs = etat?.optJSONObject("proofs") ?: return 0
    return proofs.keys().asSequence().count {
        proofs.optJSONObject(it)?.let { p -> p.optString("stage") == key && p.optString("status") == "en_attente" } == true
    }
}


@Composable
private fun HomePage(colors: ThemeColors, etat: JSONObject?, error: String?) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The app's header: the menu, the space's name (TutorLambda 2, BrandHeader), search and the bell.
        Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            TopBar.Icons(this, colors.text) {
                remember(colors) { TutorLambda(BrandColors(colors.text, colors.muted), "Quilora", "Mémoire", 2) }()
            }
        }
        Text("Mon mémoire", color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily)
        if (error != null) InfoBanner(error)
        LocalStore.getVersion().intValue
        // The current act in the step card (tutoring.StepsContent 1), its waiting proofs in the
        // card's info row, the subject above it and the shortcuts (SectionContent 2) under it.
        val context = LocalContext.current
        val act = homeActs(etat).first()
        val project = LocalStore.getProject() ?: etat?.optJSONObject("project")
        val step = etat ?: JSONObject()
        remember(etat, project, act, colors) {
            StepsContent(project, step, colors, act, step, waitingProofs(etat, act.stage), project ?: JSONObject(), context)
        }(null, 0)
        HomeBlocks(colors, etat)
    }
}

/**
 * The coach blocks under the step card: the objectives ahead (ScreenContentLambda 13), the deadline
 * reminders once the project has dates (tutoring.SectionContent 1, scheduled by SaveCacheCoroutine,
 * with the reminders' hour) and, signed in,
 * the cards of the tutors the user follows (kind 4, "Voir la fiche" opens the tutor).
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun HomeBlocks(colors: ThemeColors, etat: JSONObject?) {
    val context = LocalContext.current
    val project = LocalStore.getProject() ?: etat?.optJSONObject("project")
    val dates = remember(project?.toString()) {
        LinkedHashMap<String, Pair<String, String>>().apply {
            project?.optString("deposit_date")?.takeIf { it.isNotEmpty() }?.let { put("depot", "Dépôt du mémoire" to it) }
            project?.optString("defense_date")?.takeIf { it.isNotEmpty() }?.let { put("soutenance", "Soutenance" to it) }
        }
    }
    // The objectives ahead (vrm/etat "objectives"), soonest first, in the upcoming list (ScreenContentLambda 13), whose rows open the agenda.
    val upcoming = optArr("objectives", etat).let { a -> List(a.length()) { a.getJSONObject(it) } }.filter { !it.optBoolean("done") }.sortedBy { it.optString("due_at") }
    if (upcoming.isNotEmpty()) {
        Text("À venir", color = colors.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        remember(upcoming.toString(), colors) { ScreenContentLambda(13, upcoming.map { JSONObject().put("title", it.optString("title")).put("at", it.optString("due_at")) }, colors, false) }(null, currentComposer, 0)
    }
    if (dates.isNotEmpty()) {
        val days = remember { mutableStateOf(ReminderScheduler.getReminderDays(context)) }
        val hour = remember { mutableIntStateOf(context.getSharedPreferences("vrm_rem", Context.MODE_PRIVATE).getInt("hour", 8)) }
        LaunchedEffect(dates) { (SaveCacheCoroutine(context, dates, null) as suspend CoroutineScope.() -> Unit)(this) }
        Text("Rappels d'échéances", color = colors.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        SectionCard(padding = 0.dp) {
            remember(dates, colors) { SectionContent(colors, dates, context, days, dates, 1) }.invoke(currentComposer, 0)
            // The reminders' hour: its time picker (BackgroundAction 6) keeps it in "vrm_rem" and plans the reminders again.
            Text(String.format("Heure des rappels : %02d:00", hour.intValue), Modifier.fillMaxWidth().clickable(onClick = remember { BackgroundAction(context, 6, hour) as () -> Unit })
                .padding(12.dp), color = colors.accent, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }
    if (SessionManager.currentUser?.isMentor == false) { // a tutor's tutorat/fils lists their learners, not tutors
        val tutors = rememberRequest("tutorat/fils").data()?.optJSONArray("items") ?: return
        if (tutors.length() > 0) Text("Vos tuteurs", color = colors.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        for (i in 0 until tutors.length()) {
            val tutor = tutors.optJSONObject(i) ?: continue
            val expanded = remember(tutor.toString()) { mutableStateOf(false) }
            SectionCard(padding = 0.dp) {
                remember(tutor.toString(), colors) {
                    val chips = arrayListOf(tutor.optString("category"), tutor.optString("city")).filterTo(ArrayList()) { it.isNotEmpty() }
                    SectionContent(chips, tutor, colors, expanded, { NavigationHolder.pushScreen(ScreenTutor(tutor.optInt("id"))) }, 4)
                }.invoke(currentComposer, 0)
            }
        }
    }
}

@Composable
private fun MorePage(colors: ThemeColors) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Plus", color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily)
        Spacer(Modifier.height(8.dp))
        MoreRow(colors, "tag", "Offres", "Être suivi plus vite, rédiger avec votre encadreur", NavigationAction2(0))
        MoreRow(colors, "chat", "Échanges avec l'encadreur", "Messages, vocaux et photos de vos notes", NavigationAction2(16))
        // No encadreur yet: the picker again (NavigationAction2 17).
        if (app.tutoring.SupervisorScreens.etat.value?.optJSONObject("encadreur") == null)
            MoreRow(colors, "pen", "Choisir mon encadreur", "Il relit vos preuves et répond à vos messages", NavigationAction2(17))
        MoreRow(colors, "clip", "Fichiers partagés", "Les documents échangés avec votre encadreur", NavigationAction2(12))
        MoreRow(colors, "spark", "Outils", "Des prompts remplis avec votre sujet", NavigationAction2(6))
    }
}

/**
 * "offres": the space's offer, as the offer sheet shows it (ModalSheetContent 0, the sheet that
 * Agenda's "Remplir mon chronogramme" opens) with the catalogue's prices; its "Fermer" (ActionWrapper 5) leads to this page,
 * then the close, posted after it, back to the space's home.
 */
@Composable
private fun OffersPage(colors: ThemeColors, catalog: JSONObject?) {
    val catalog = catalog ?: JSONObject()
    val sheet = remember(catalog, colors) {
        val offer = OfferAsk(null, CoachScreens.offers.getValue("autonome"), "Être suivi plus vite, rédiger avec votre encadreur")
        ModalSheetContent(offer, colors, catalog, catalog.optJSONObject("pricing") ?: JSONObject(), { android.os.Handler(android.os.Looper.getMainLooper()).post { AppState.setScreen("accueil") } }, 0)
    }
    Column(Modifier.fillMaxSize().padding(top = 16.dp)) {
        Text("Offres", color = colors.text, fontSize = 24.sp, fontFamily = AppTheme.DisplayFontFamily, modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(8.dp))
        sheet(null)
    }
}

@Composable
@Suppress("UNCHECKED_CAST")
private fun MoreRow(colors: ThemeColors, icon: String, title: String, sub: String, page: NavigationAction2) {
    Row(Modifier.fillMaxWidth().clickable(onClick = page as () -> Unit).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        AppIcon(icon, colors.accent, 22)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(title, color = colors.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(sub, color = colors.muted, fontSize = 12.sp)
        }
        AppIcon("chev", colors.muted, 16)
    }
}

/** The space's dock: its pages, and in the middle the supervisor's quick menu. */
@Composable
private fun Dock(colors: ThemeColors, scale: Float, supervisor: Boolean) {
    val items = remember {
        listOf(
            NavigationItem("Accueil", IconFactory.iconHome(), { it == "accueil" }, { AppState.setScreen("accueil") }),
            NavigationItem("Guide", IconFactory.iconLibrary(), { it?.startsWith("guide") == true }, NavigationAction2(4) as () -> Unit),
            NavigationItem("Agenda", IconFactory.iconCalendar(), { it == "agenda" }, NavigationAction2(5) as () -> Unit),
            NavigationItem("Plus", IconFactory.iconGrid(), { it in listOf("plus", "offres", "echanges", "fichiers", "outils") },
                NavigationAction2(2) as () -> Unit),
        )
    }
    val showQuickMenu = remember { mutableStateOf(false) }
    val screen = AppState.screen.value
    Row(Modifier.fillMaxWidth().scale(scale).background(colors.card).padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        for ((i, item) in items.withIndex()) {
            if (i == 2) QuickMenu(colors, showQuickMenu, supervisor)
            val active = item.active(screen)
            Column(Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = remember(item) { RefreshAction2(item, 0) as () -> Unit })
                .padding(horizontal = 10.dp, vertical = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                item.item?.let { Icon(it, null, Modifier.size(22.dp), if (active) colors.accent else colors.muted) }
                Text(item.label ?: "", color = if (active) colors.accent else colors.muted, fontSize = 11.sp)
            }
        }
    }
}

@Composable
private fun QuickMenu(colors: ThemeColors, showQuickMenu: MutableState<Boolean>, supervisor: Boolean) {
    Box {
        Box(Modifier.size(48.dp).clip(CircleShape).background(colors.accent)
            .clickable(onClick = remember { ToggleAction(true, showQuickMenu, 1) as () -> Unit })
            .semantics { contentDescription = "Menu rapide" },
            contentAlignment = Alignment.Center) { AppIcon("chat", Color.White, 22) }
        DropdownMenu(showQuickMenu.value, onDismissRequest = remember { ToggleAction(false, showQuickMenu, 1) as () -> Unit }) {
            DropdownMenuItem(text = { Text("Écrire à mon encadreur") },
                onClick = remember { ToggleAction(false, showQuickMenu, 0) as () -> Unit })
            if (supervisor) {
                DropdownMenuItem(text = { Text("Conversations des étudiants") },
                    onClick = remember { ToggleAction(true, showQuickMenu, 0) as () -> Unit })
            }
        }
    }
}
