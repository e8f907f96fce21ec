/*
 * Robolectric tests of the thesis space's work pages. start signs in the backend's user by setting
 * the token and the current user directly, then launches MainActivity; tests reach their page
 * through clicks, or call app actions and schedulers directly. uiRule applies the compose rule
 * only to the tests named in its list; the others run without it, and close waits for idle only
 * when ui is set. Checks read the user's backend state through ThesisRoutes and ThesisWorkRoutes,
 * local progress through LocalStore, and scheduled alarms through Robolectric's AlarmManager
 * shadow. Most tests put back what they change (coach progress, refs, deadlines, validated parts,
 * proofs), because later tests in the class start from the same data.
 */
package com.pellador.app

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.ErrorMessages
import app.books.PaymentStateHolder
import app.content.ApiClient
import app.content.SessionManager
import app.tutoring.AppState
import app.tutoring.ChronogramHelpAction
import app.tutoring.CoachScreens
import app.tutoring.LocalStore
import app.tutoring.proofRequest
import app.tutoring.ReminderScheduler
import app.tutoring.ReminderToggleAction
import app.tutoring.ScheduleTimePicker
import backend.Backend
import backend.OfferRoutes
import backend.ThesisRoutes
import backend.ThesisWorkRoutes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The thesis space's work jobs (issues 7 and 21): each test starts MainActivity, signs in as the app
 * does, then reaches the job's page ("guide", a stage, the coach and its proof sheet, "agenda") by clicks.
 */
@RunWith(RobolectricTestRunner::class)
class ThesisTest {
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    private val user = backend.user("amani@example.org")
    /**
     * A getter, so each read returns the alarms scheduled so far; tests take a count before acting
     * and compare after.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private var scenario: ActivityScenario<MainActivity>? = null

    // The compose rule idles the UI around the tests that drive it only: the job tests leave the app
    // in states (signed out...) where Compose never idles.
    private val compose = createEmptyComposeRule()
    /**
     * Set by uiRule before each test runs, and read by close to decide whether the compose rule
     * may wait for idle.
     */
    private var ui = false
    @get:Rule(order = 0)
    val writes = applyStartWrites
    @get:Rule(order = 1)
    val uiRule = org.junit.rules.TestRule { base, d ->
        ui = d.methodName in listOf("guideStepCoachSendsAProofThroughItsSheetAndBackKeepsItsPlace", "partValidatesAndOpensTheNext", "sourcesAddAndRemove", "guideStepSectionUnfoldsAndFolds", "guideStepDeadlineIsPickedThenReminded", "agendaObjectivePostsWithItsAlarms", "toolsFillThePromptWithTheProjectAndCopyIt", "aPartToPayShowsThePaywallThatBuysThroughVrmPayer", "coachTodoOpensTheCoachOnIt", "coachAttachmentIsTakenAway")
        // Returning base unchanged skips the compose rule entirely for that test.
        if (ui) compose.apply(base, d) else base
    }

    @Before
    fun start() {
        // Signed in as saveSession does (token, then user), without its config sync: the SessionManager
        // mutex may still be held by a sync of an earlier test whose main looper was reset. Signed in before the
        // app starts, its home loads the signed-in state only.
        ApiClient.authToken = backend.login(user)
        // The session user is set after the token, the same order saveSession uses, and before the
        // activity starts.
        SessionManager.setCurrentUser(Backend.publicUser(user))
        ErrorMessages.errorState.value = null
        // Launching here means every test, UI or not, begins with the activity running; no idle
        // wait follows, because most tests have no compose rule.
        launch()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java)))
    }

    @After
    fun close() {
        // Coach, draft, user and proof-sheet state are process-wide; left set, they would reopen
        // over the next test's home.
        AppState.coachState.value = null
        AppState.draft.value = null
        AppState.user.value = null
        proofRequest.value = null
        LocalStore.getProgress().remove("coach") // a coach left open would reopen over the next test's home
        AppState.screen.value = "accueil"
        // Only the tests that applied the compose rule can wait for idle.
        if (ui) compose.waitForIdle()
        scenario?.close()
    }

    /**
     * Exact text match, waited for while the main looper turns, because the page loads its data
     * from the backend.
     */
    private fun waitForText(text: String) = compose.waitTurning { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** From the home: the guide, then the stage titled [title], once its page shows [shown]. */
    private fun openStage(title: String, shown: String) {
        // Opens the guide from the home, then the stage once its title has loaded.
        compose.onNodeWithText("Guide").performClick()
        waitForText(title)
        compose.onNodeWithText(title).performClick()
        waitForText(shown)
    }

    /** The stage titled [title] (its page shows [step]), then its coach. */
    private fun openStageCoach(title: String, step: String) {
        openStage(title, step)
        // The coach entry is the clickable node whose text mentions "cette étape".
        compose.onNode(hasText("cette étape", substring = true) and hasClickAction()).performClick()
    }

    @Test
    fun guideStepCoachSendsAProofThroughItsSheetAndBackKeepsItsPlace() {
        // Counts the plan's proofs waiting for review, before the test adds one, so the home's
        // count can be checked as before + 1.
        val waiting = { ThesisWorkRoutes.state(user).getJSONObject("proofs").let { p -> p.keys().asSequence().count { p.getJSONObject(it).let { j -> j.optString("stage") == "plan" && j.optString("status") == "en_attente" } } } }
        val before = waiting()
        // The encadreur chosen (as the picker does) answers free-formula proofs within 72 h.
        kotlinx.coroutines.runBlocking { ApiClient.postJson("vrm/encadreur", JSONObject().put("id", 1)) }
        // The plan is the second of the six stages.
        openStageCoach("Construire le plan", "ÉTAPE 2 SUR 6")
        waitForText("Commencer")
        compose.onNodeWithText("Commencer").performClick()
        waitForText("Lister les chapitres")
        compose.onNodeWithText("Ce que vous avez fait, précisément").assertExists()
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        // Sending with an empty answer is refused with a message that names what is missing.
        assertEquals("Écrivez ce que vous avez fait (ou joignez une photo, un document, un vocal).", ErrorMessages.errorState.value)
        ErrorMessages.errorState.value = null // its banner would cover the footer
        // field leaves out the picker's search, so this types into the answer's first line.
        compose.onNode(field).performTextInput("Trois chapitres prévus.")
        // One field per line of the answer (AnswerLineEdit): the next opens under it, and the joined lines are kept and synced.
        compose.onAllNodes(field)[1].performTextInput("Un plan.")
        // Each round idles the looper for 100 ms so a delayed sync can run, until the project's
        // draft for p1 holds both lines joined by "\n".
        waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); ThesisRoutes.state(user).optJSONObject("project")?.optJSONObject("progress")?.optJSONObject("drafts")?.optString("p1") == "Trois chapitres prévus.\nUn plan." }
        // Ticking the pledge, then sending, opens the proof sheet instead of sending directly.
        compose.onNodeWithText("C'est mon travail").performClick()
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        // The proof sheet asks again, and refuses a text this short.
        waitForText("Avez-vous vraiment terminé ?")
        compose.onNodeWithText("Je confirme : ce travail est terminé et c'est le mien.").performScrollTo().performClick()
        // The sheet asks for confirmation, then rejects a proof text this short.
        compose.onNodeWithText("Envoyer ma preuve").performScrollTo().performClick()
        assertTrue(ErrorMessages.errorState.value!!.startsWith("Montrez votre travail"))
        ErrorMessages.errorState.value = null
        // The last answer field is the one that receives the longer proof text.
        compose.onAllNodes(field).let { it[it.fetchSemanticsNodes().size - 1] }.performTextReplacement("Trois chapitres prévus. Contexte, méthode, résultats.")
        compose.onNodeWithText("Envoyer ma preuve").performScrollTo().performClick()
        // Once accepted, the point shows as under review and the message names the 72 h answer
        // time.
        waitForText("En vérification")
        assertTrue(ErrorMessages.errorState.value!!.startsWith("Preuve envoyée. Réponse de votre encadreur sous 72 h"))
        waitForText("Votre encadreur répond sous 72 h.")
        val proof = ThesisWorkRoutes.state(user).getJSONObject("proofs").getJSONObject("p1")
        // The backend stores the proof under p1 with the plan stage and status en_attente.
        assertEquals("plan" to "en_attente", proof.getString("stage") to proof.getString("status"))
        assertEquals("Trois chapitres prévus. Contexte, méthode, résultats.", proof.getString("body"))
        // The sheet's caption is built from the proof's sent date and its due_label.
        compose.onNodeWithText("Preuve envoyée le " + proof.getString("sent") + ". Votre encadreur répond avant le " + proof.getString("due_label") + ".").assertExists()
        waitForText("Détailler les sections de chaque chapitre") // the coach went on under the sheet
        // The next point's pledge toggle starts off.
        compose.onNode(isToggleable() and hasAnySibling(hasText("C'est mon travail")), true).assertIsOff() // each point asks for its own pledge
        compose.onNodeWithText("Retour").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick) // under the sheet's waiting view
        waitForText("Envoyé : votre encadreur le vérifie.") // the sent point's confirmation
        // Back steps one page back, as Retour does (ConditionalAction); from the first page, back leaves the coach where it is.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // One back press leaves the point for the stage's first page, which lists the points to
        // do.
        waitForText("2 points à faire")
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // A second back press from that page closes the coach.
        waitFor { AppState.coachState.value == null }
        compose.waitTurning { compose.onAllNodesWithText("En vérification").fetchSemanticsNodes().isEmpty() }
        val coach = LocalStore.getProgress().getJSONObject("coach")
        // The stored coach progress keeps open true, the plan stage and index 0.
        assertEquals(listOf<Any>(true, "plan", 0), listOf(coach.get("open"), coach.get("stage"), coach.get("i")))
        // The home's count of proofs waiting has grown.
        compose.onNodeWithText("Accueil").performClick()
        // The home counts the new proof among those waiting.
        waitForText("${before + 1} preuve(s) en vérification · réponse sous 72 h")
        // Removes the encadreur so later tests start without one.
        ThesisWorkRoutes.state(user).remove("encadreur")
    }

    @Test
    fun guideStepSectionUnfoldsAndFolds() {
        LocalStore.getProgress().remove("coach") // a coach left open (the coach test) reopens in its place
        // Subject framing is the first of the six stages.
        openStage("Choisir et cadrer le sujet", "ÉTAPE 1 SUR 6")
        // The stage card shows its prompt and tool counts and their price.
        compose.onNodeWithText("1 prompts et 6 outils pour 15 $").assertExists() // the stage's prompts
        compose.onNodeWithText("À lire").performScrollTo().performClick()
        waitForText("Comment écrire sa thèse")
        // A reading goes to my sources (ScreenContentLambda 9), kept with the progress in the stand-in.
        compose.onNodeWithText("Umberto Eco · Flammarion").assertExists()
        // Adding the reading changes its button to a confirmation, then the reading is synced into
        // the project's progress refs.
        compose.onNodeWithText("+ Mes sources").performScrollTo().performClick()
        waitForText("✓ Dans mes sources")
        val refs = { ThesisRoutes.state(user).optJSONObject("project")?.optJSONObject("progress")?.optJSONArray("refs") ?: org.json.JSONArray() }
        // Each round idles the looper 100 ms, until the synced refs contain the reading's title.
        waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); refs().let { r -> (0 until r.length()).any { r.getJSONObject(it).optString("title") == "Comment écrire sa thèse" } } }
        compose.onNodeWithText("À lire").performClick()
        // A second tap folds the section, and its reading disappears.
        waitFor { compose.onAllNodesWithText("Comment écrire sa thèse").fetchSemanticsNodes().isEmpty() }
        // The advice and its pitfall, as two cards (DetailContent 0).
        compose.onNodeWithText("Le conseil et le piège").performScrollTo().performClick()
        waitForText("Le piège")
        compose.onNodeWithText("Un sujet trop large : on ne finit jamais.").assertExists()
        // Practice on XOO-X opens the pack sheet (ModalSheetContent 2); its "Fermer" closes it.
        compose.onNodeWithText("S'entraîner sur XOO-X").performScrollTo().performClick()
        compose.onNodeWithText("Mon pack privé XOO-X").performScrollTo().performClick()
        waitForText("Votre pack privé XOO-X")
        compose.onNodeWithText("Fermer").performClick()
        waitFor { compose.onAllNodesWithText("Votre pack privé XOO-X").fetchSemanticsNodes().isEmpty() }
        // The added reading is removed from the local refs and synced, so sourcesAddAndRemove
        // starts from its earlier count.
        LocalStore.getRefs().let { r -> r.remove((0 until r.length()).first { r.getJSONObject(it).optString("title") == "Comment écrire sa thèse" }) }
        LocalStore.sync() // the sources test counts the refs it lists
    }

    @Test
    fun guideStepDeadlineIsPickedThenReminded() {
        // Without a stored deadline, the section offers "Choisir une date".
        LocalStore.getDeadlines().remove("sujet")
        openStage("Choisir et cadrer le sujet", "ÉTAPE 1 SUR 6")
        compose.onNodeWithText("Mon échéance").performScrollTo().performClick()
        waitForText("Choisir une date")
        compose.onNodeWithText("Choisir une date").performScrollTo().performClick()
        // The date field opens a platform DatePickerDialog; Robolectric's ShadowDialog returns the
        // latest one shown, set here to five days ahead.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 5) }
        picker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        // After earlier tests of the class, Compose never settles once the date is stored: frames go by hand.
        compose.mainClock.autoAdvance = false
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The date is stored under the stage key in yyyy-MM-dd form, the same form day() produces.
        waitFor { LocalStore.getDeadlines().optString("sujet") == day(5) }
        frames()
        assertEquals(2, compose.onAllNodesWithText(CoachScreens.formatDate(day(5))).fetchSemanticsNodes().size) // the section's badge and the field
        val before = ThesisWorkRoutes.state(user).getJSONArray("objectives").length()
        // The reminder posts an objective named after the stage, due on the chosen date at 08:00.
        compose.onNodeWithText("Rappel").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        waitFor { frames(); ThesisWorkRoutes.state(user).getJSONArray("objectives").length() > before }
        val saved = ThesisWorkRoutes.state(user).getJSONArray("objectives").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Choisir et cadrer le sujet" to day(5) + " 08:00", saved.getString("title") to saved.getString("due_at"))
        // The deadline is removed again and the frames applied, so later tests do not see it.
        LocalStore.getDeadlines().remove("sujet")
        frames()
    }

    /**
     * Same job as SupervisorTest's frames, always 30 rounds.
     */
    private fun frames() = repeat(30) { androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame() }

    /**
     * yyyy-MM-dd for today shifted by offset days; Locale.US keeps the digits ASCII whatever the
     * default locale. day(5) is five days ahead, day(-2) two days back.
     */
    private fun day(offset: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    @Test
    fun agendaObjectivePostsWithItsAlarms() {
        compose.onNodeWithText("Agenda").performClick()
        waitForText("Mes objectifs")
        // Alarm and objective counts are taken before the loop so each saved objective can be
        // checked against them.
        val count = alarms.size
        val before = ThesisWorkRoutes.state(user).getJSONArray("objectives").length()
        // Two objectives, due 3 and 5 days ahead; i makes each round's wait expect one more
        // objective than the last.
        for ((i, objective) in listOf("Plan relu" to 3, "Chapitre 1 écrit" to 5).withIndex()) {
            compose.onNodeWithText("Nouvel objectif").performScrollTo().performClick()
            waitForText("Fixer l'objectif") // the objective sheet
            compose.onNode(field).performTextInput(objective.first)
            // The date button shows today's date, the default; tapping it opens the date dialog.
            compose.onNodeWithText(CoachScreens.formatDate(day(0))).performClick()
            val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
            val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, objective.second) }
            picker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // The hour goes through ActionRunner 11's TimeSetListener.
            compose.onNodeWithText("09:00").performClick()
            val clock = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
            clock.updateTime(14, 30)
            clock.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            waitForText("14:30")
            compose.onNodeWithText("Fixer l'objectif").performScrollTo().performClick()
            waitFor { ThesisWorkRoutes.state(user).getJSONArray("objectives").length() > before + i }
            val saved = ThesisWorkRoutes.state(user).getJSONArray("objectives").let { it.getJSONObject(it.length() - 1) }
            // The saved due_at joins the picked date and time, for example day(3) + " 14:30".
            assertEquals(objective.first to day(objective.second) + " 14:30", saved.getString("title") to saved.getString("due_at"))
        }
        // Two objectives add four alarms in all.
        waitFor { alarms.size == count + 4 }
        // Both listed in the agenda with their due time, then on the home's upcoming list, whose row opens the agenda.
        waitForText(CoachScreens.formatDate(day(5) + " 14:30"))
        compose.onNodeWithText(CoachScreens.formatDate(day(3) + " 14:30")).assertExists()
        compose.onNodeWithText("Accueil").performClick()
        waitForText("Échéance · " + CoachScreens.formatDate(day(5)))
        // The home's upcoming list shows both deadlines, and tapping one switches the screen to
        // agenda.
        compose.onNodeWithText("Échéance · " + CoachScreens.formatDate(day(3))).performScrollTo().performClick()
        assertEquals("agenda", AppState.screen.value)
    }

    @Test
    fun toolsFillThePromptWithTheProjectAndCopyIt() {
        compose.onNodeWithText("Plus").performClick()
        compose.onNodeWithText("Outils").performClick()
        // The prompt with the project's level and title filled in; it shows only once the project
        // has loaded.
        val filled = "Mon mémoire de L3 porte sur « L'accès au crédit des petites entreprises à Kinshasa ». Propose un plan détaillé en trois chapitres avec leurs sections."
        waitForText(filled) // once the project has loaded
        // The second tool's prompt, the one that proposes a detailed plan.
        compose.onAllNodesWithText("Ouvrir le prompt")[1].performScrollTo().performClick()
        waitForText("Copier le prompt") // the prompt sheet
        compose.onAllNodesWithText("Proposer un plan détaillé").assertCountEquals(2) // the tool's title, and the sheet's heading
        compose.onNodeWithText("Copier le prompt").performScrollTo().performClick()
        // The copied text is read back from the system clipboard and must equal the filled prompt.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(filled, clip)
        assertEquals("Prompt copié.", ErrorMessages.errorState.value)
    }

    @Test
    fun partValidatesAndOpensTheNext() {
        // Every point of the plan has its proof: the part is delivered, to validate.
        val proofs = ThesisWorkRoutes.state(user).getJSONObject("proofs")
        // A deep copy through toString, so the proofs can be put back at the end.
        val kept = JSONObject(proofs.toString())
        // A proof waiting for each of the plan's two points makes the part delivered.
        for (id in listOf("p1", "p2")) proofs.put(id, JSONObject().put("stage", "plan").put("todo", id).put("status", "en_attente"))
        // Relaunching makes the home reload the state with the new proofs.
        scenario?.close() // the app starts again, on the delivered plan
        launch()
        openStage("Construire le plan", "Livrée : à valider")
        compose.onNodeWithText("Le plan détaillé, chapitres et sections.").performScrollTo()
        compose.onNodeWithText("Valider").performScrollTo().performClick()
        // Validating opens the next part, the third of six.
        waitForText("ÉTAPE 3 SUR 6")
        assertTrue(ThesisWorkRoutes.state(user).getJSONArray("validated").toString().contains("\"plan\""))
        assertEquals("Partie validée. La suivante est ouverte.", ErrorMessages.errorState.value)
        assertEquals("guide/sources", AppState.screen.value)
        // The local progress moves on to the sources stage as well.
        waitFor { LocalStore.getProgress().optString("stage") == "sources" } // the path goes on there (StageUpdateCoroutine)
        val validated = ThesisWorkRoutes.state(user).getJSONArray("validated")
        // Cleanup: removes "plan" from validated, restores the proofs and resets the local stage,
        // so later tests see the plan still in progress.
        validated.remove((0 until validated.length()).first { validated.getString(it) == "plan" })
        ThesisWorkRoutes.state(user).put("proofs", kept)
        LocalStore.getProgress().put("stage", "plan")
    }

    @Test
    fun deadlineAlarmsFollowTheChosenDays() {
        val prefs = app.getSharedPreferences("vrm_rem", 0)
        // Reminder days count back from each deadline; one day before, at 07:00.
        prefs.edit().putStringSet("days", setOf("1")).putInt("hour", 7).commit()
        // A deadline ten days out and one already past: only the first gets a reminder, hence one
        // code.
        ReminderScheduler.scheduleReminders(app, mapOf("sujet" to ("Sujet validé" to day(10)), "passe" to ("Passé" to day(-2))))
        assertEquals(1, prefs.getStringSet("codes", null)!!.size)
        // 10 − 1 puts the alarm at 07:00 on day 9.
        assertTrue(alarms.any { it.triggerAtTime == CoachScreens.toCalendar(7, day(9))!!.timeInMillis })

        // Days 7, 3, 1 and 0 before day 10 give alarms on days 3, 7, 9 and 10, each at 07:00, and
        // four codes.
        prefs.edit().putStringSet("days", setOf("7", "3", "1", "0")).commit()
        ReminderScheduler.scheduleReminders(app, mapOf("sujet" to ("Sujet validé" to day(10))))
        assertEquals(4, prefs.getStringSet("codes", null)!!.size)
        assertTrue(alarms.map { it.triggerAtTime }.containsAll(listOf(3, 7, 9, 10).map { CoachScreens.toCalendar(7, day(it))!!.timeInMillis }))
    }

    @Test
    fun scheduleFillsFromTheStepToTheDeposit() {
        // A three-stage outline; the action is given the plan stage, at index 0.
        val etat = JSONObject().put("stages_info", org.json.JSONArray(listOf("sujet", "plan", "sources").map { JSONObject().put("key", it) }))
        LocalStore.setProject(mapOf("plan" to "gratuit", "deposit_date" to day(60)))
        // On the free plan the action opens a draft titled "Chronogramme automatique" instead of
        // writing deadlines.
        ChronogramHelpAction(etat, JSONObject().put("key", "plan"), 0).invoke()
        assertEquals("Chronogramme automatique", AppState.draft.value!!.title)
        assertFalse(LocalStore.getDeadlines().has("plan"))

        LocalStore.setProject(mapOf("plan" to "autonome"))
        // On the autonome plan it writes deadlines from the given stage on: plan at day 30 and
        // sources at day 60, while sujet, before the stage, gets none.
        ChronogramHelpAction(etat, JSONObject().put("key", "plan"), 0).invoke()
        assertEquals(day(30), LocalStore.getDeadlines().getString("plan"))
        assertEquals(day(60), LocalStore.getDeadlines().getString("sources"))
        assertFalse(LocalStore.getDeadlines().has("sujet"))
    }

    @Test
    fun sourcesAddAndRemove() {
        // Later checks index refs from this count, so earlier refs are left untouched.
        val count = LocalStore.getRefs().length()
        openStage("Choisir et cadrer le sujet", "ÉTAPE 1 SUR 6")
        compose.onNodeWithText("Où chercher en ligne").performScrollTo().performClick()
        waitForText("Articles, thèses et citations")
        // The source form's fields are found by label text together with a text-input action.
        compose.onNode(hasText("Titre") and hasSetTextAction()).performScrollTo().performTextInput("Le crédit en Afrique")
        compose.onNode(hasText("Auteur") and hasSetTextAction()).performTextInput("M. Kasongo")
        compose.onNodeWithText("Trouvée via : —").performScrollTo().performClick()
        // The service's name also appears on the page's card; the last match is the open menu's
        // entry.
        compose.onAllNodesWithText("Google Scholar").let { it[it.fetchSemanticsNodes().size - 1] }.performClick() // the menu's entry, over the page's card
        waitForText("Trouvée via : Google Scholar")
        compose.onNodeWithText("Ajouter à mes sources").performScrollTo().performClick()
        waitForText("Le crédit en Afrique — M. Kasongo")
        // The new ref, stored at index count, has the typed author and the chosen service's
        // address.
        assertEquals("M. Kasongo" to "https://scholar.google.com", LocalStore.getRefs().getJSONObject(count).let { it.getString("author") to it.getString("url") })
        // The service's own quick add adds a second ref.
        compose.onNodeWithText("+ Mes sources : Google Scholar").performScrollTo().performClick()
        waitForText("Google Scholar — Google")
        assertEquals(count + 2, LocalStore.getRefs().length())
        // Listed by author (AuthorComparator): Google's, added last, comes before M. Kasongo's.
        compose.onAllNodesWithText("Retirer")[count].performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        waitFor { compose.onAllNodesWithText("Google Scholar — Google").fetchSemanticsNodes().isEmpty() }
        assertEquals(count + 1, LocalStore.getRefs().length())
        assertEquals("M. Kasongo", LocalStore.getRefs().getJSONObject(count).getString("author"))
        // Removing the remaining entry brings the refs back to their starting count.
        compose.onAllNodesWithText("Retirer")[count].performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        waitFor { LocalStore.getRefs().length() == count }
    }

    @Test
    fun dailySessionAtTheChosenTime() {
        // Called directly with a null view: 18:30 is stored in the "rappels" preferences and a
        // daily session alarm is scheduled.
        ScheduleTimePicker(app).onTimeSet(null, 18, 30)
        val prefs = app.getSharedPreferences("rappels", 0)
        assertEquals(18, prefs.getInt("hour", 0))
        // The last alarm at hour 18 is the session's; it is in the future and not on a Sunday.
        val at = alarms.map { a -> Calendar.getInstance().apply { timeInMillis = a.triggerAtTime } }.last { it.get(Calendar.HOUR_OF_DAY) == 18 }
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        assertTrue(at.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && at.timeInMillis > System.currentTimeMillis())

        val daily = mutableStateOf<Any>(true)
        val count = alarms.size
        // Toggling the daily reminder off flips the state, stores false, and cancels one alarm.
        ReminderToggleAction(2, daily, app).invoke()
        assertEquals(false, daily.value)
        assertFalse(prefs.getBoolean("daily", true))
        assertEquals(count - 1, alarms.size)
    }

    @Test
    fun aPartToPayShowsThePaywallThatBuysThroughVrmPayer() {
        // The backend's payment records, keyed by reference.
        val payments = OfferRoutes.of(backend).payments
        // The plan is payable, so its page shows the unlock button with its price.
        openStage("Construire le plan", "Débloquer · 10 $") // the plan is the part in progress: payable
        compose.onNodeWithText("Débloquer · 10 $").performScrollTo().performClick()
        waitFor { PaymentStateHolder.paymentData.value != null }
        val month = PaymentStateHolder.paymentData.value!!.getString("reference")
        // Unlocking starts a pending payment of kind "abonnement", under the reference that
        // paymentData carries.
        assertEquals("abonnement" to "en_attente", payments[month]!!.let { it.getString("what") to it.getString("status") })
        waitForText("Fermer")
        compose.onNodeWithText("Fermer").performScrollTo().performClick()
        // Closing the sheet clears paymentData.
        waitFor { PaymentStateHolder.paymentData.value == null }
        // The whole path is confirmed first.
        compose.onNodeWithText("Tout régler · 150 $").performScrollTo().performClick()
        waitForText("Continuer")
        // Paying for the whole path asks for confirmation first, then starts a pending payment of
        // kind "tout".
        compose.onNodeWithText("Continuer").performClick()
        waitFor { PaymentStateHolder.paymentData.value != null }
        val all = PaymentStateHolder.paymentData.value!!.getString("reference")
        assertEquals("tout" to "en_attente", payments[all]!!.let { it.getString("what") to it.getString("status") })
        // Closed on idle so the payment sheet does not stay open over the next test.
        compose.runOnIdle { PaymentStateHolder.close() }
    }

    @Test
    fun coachTodoOpensTheCoachOnIt() {
        openStageCoach("Choisir et cadrer le sujet", "ÉTAPE 1 SUR 6")
        waitForText("2 points à faire")
        // A todo of the stage's first page opens the coach on it (EntryOpener).
        compose.onNodeWithText("Écrire la question de recherche — ", substring = true).performClick()
        waitForText("Point 2 sur 2")
        // The coach state pairs the stage key with the point number; the stored progress index
        // follows it.
        assertEquals("sujet" to 2, AppState.coachState.value)
        waitFor { LocalStore.getProgress().getJSONObject("coach").getInt("i") == 2 }
    }

    @Test
    fun coachAttachmentIsTakenAway() {
        openStageCoach("Réunir les sources", "ÉTAPE 3 SUR 6")
        waitForText("Commencer")
        compose.onNodeWithText("Commencer").performClick()
        waitForText("Point 1 sur 2")
        compose.onNodeWithText("Un document").performClick()
        // A small PDF written to the cache and returned as the file picker's result, the way the
        // system picker would return it.
        val doc = java.io.File(app.cacheDir, "liste-des-sources.pdf").apply { writeText("%PDF-1.4") }
        scenario!!.onActivity { a ->
            val shadow = org.robolectric.Shadows.shadowOf(a)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(doc)))
        }
        waitForText("Joint : liste-des-sources.pdf")
        // Removing the attachment clears its "Joint" line.
        compose.onNodeWithText("Retirer").performClick()
        compose.waitTurning { compose.onAllNodesWithText("Joint : liste-des-sources.pdf").fetchSemanticsNodes().isEmpty() }
    }
}
