package com.pellador.app

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.CourseState
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.SessionManager
import app.tutoring.AppState
import app.tutoring.ChronogramHelpAction
import app.tutoring.CoachScreens
import app.tutoring.JsonListRemover
import app.tutoring.JsonNavigationAction
import app.tutoring.LocalStore
import app.tutoring.SourceAdder
import app.tutoring.ReminderScheduler
import app.tutoring.ReminderToggleAction
import app.tutoring.ScheduleTimePicker
import app.tutoring.SubmitFormAction
import app.tutoring.ValidatePartieJob
import app.tutoring.VoiceRecorder
import backend.Backend
import backend.ThesisWorkRoutes
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
 * The thesis space's work jobs (issue 7). The pages that host them ("guide", "agenda", the proof
 * sheet) hang off homeScreen, which is not in this build yet: each test starts MainActivity, signs
 * in as the app does, then runs the job through the call its page makes.
 */
@RunWith(RobolectricTestRunner::class)
class ThesisTest {
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    private val user = backend.user("amani@example.org")
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private var scenario: ActivityScenario<MainActivity>? = null

    // The compose rule idles the UI around the tests that drive it only: the job tests leave the app
    // in states (signed out...) where Compose never idles.
    private val compose = createEmptyComposeRule()
    private var ui = false
    @get:Rule(order = 0)
    val writes = applyStartWrites
    @get:Rule(order = 1)
    val uiRule = org.junit.rules.TestRule { base, d ->
        ui = d.methodName in listOf("guideStepCoachSendsAProofAndBackKeepsItsPlace", "guideStepSectionUnfoldsAndFolds", "guideStepDeadlineIsPickedThenReminded", "agendaObjectivePostsWithItsAlarms", "toolsFillThePromptWithTheProjectAndCopyIt")
        if (ui) compose.apply(base, d) else base
    }

    @Before
    fun start() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java)))
        // Signed in as saveSession does (token, then user), without its config sync: the SessionManager
        // mutex may still be held by a sync of an earlier test whose main looper was reset.
        ApiClient.authToken = backend.login(user)
        SessionManager.setCurrentUser(Backend.publicUser(user))
        ErrorMessages.errorState.value = null
    }

    @After
    fun close() {
        AppState.coachState.value = null
        AppState.draft.value = null
        AppState.screen.value = "accueil"
        if (ui) compose.waitForIdle()
        scenario?.close()
    }

    private fun waitForText(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun guideStepCoachSendsAProofAndBackKeepsItsPlace() {
        compose.onNodeWithText("Guide").performClick()
        waitForText("Construire le plan")
        compose.onNodeWithText("Construire le plan").performClick()
        waitForText("ÉTAPE 2 SUR 6")
        compose.onNodeWithText("Faire cette étape pas à pas").performClick()
        waitForText("Commencer")
        compose.onNodeWithText("Commencer").performClick()
        waitForText("Lister les chapitres")
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        assertEquals("Écrivez ce que vous avez fait (ou joignez une photo, un document, un vocal).", ErrorMessages.errorState.value)
        ErrorMessages.errorState.value = null // its banner would cover the footer
        compose.onNode(hasSetTextAction()).performTextInput("Trois chapitres : contexte, méthode, résultats.")
        compose.onNodeWithText("C'est mon travail").performClick()
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        waitForText("Détailler les sections de chaque chapitre")
        val proof = ThesisWorkRoutes.state(user).getJSONObject("proofs").getJSONObject("p1")
        assertEquals("plan" to "en_attente", proof.getString("stage") to proof.getString("status"))
        assertEquals("Trois chapitres : contexte, méthode, résultats.", proof.getString("body"))
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor { AppState.coachState.value == null }
        val coach = LocalStore.getProgress().getJSONObject("coach")
        assertEquals(listOf<Any>(true, "plan", 2), listOf(coach.get("open"), coach.get("stage"), coach.get("i")))
    }

    @Test
    fun guideStepSectionUnfoldsAndFolds() {
        LocalStore.getProgress().remove("coach") // a coach left open (the coach test) reopens in its place
        compose.onNodeWithText("Guide").performClick()
        waitForText("Choisir et cadrer le sujet")
        compose.onNodeWithText("Choisir et cadrer le sujet").performClick()
        waitForText("ÉTAPE 1 SUR 6")
        compose.onNodeWithText("À lire").performScrollTo().performClick()
        waitForText("• Le guide de méthodologie de votre faculté")
        compose.onNodeWithText("À lire").performClick()
        waitFor { compose.onAllNodesWithText("• Le guide de méthodologie de votre faculté").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun guideStepDeadlineIsPickedThenReminded() {
        LocalStore.getDeadlines().remove("sujet")
        compose.onNodeWithText("Guide").performClick()
        waitForText("Choisir et cadrer le sujet")
        compose.onNodeWithText("Choisir et cadrer le sujet").performClick()
        waitForText("ÉTAPE 1 SUR 6")
        compose.onNodeWithText("Mon échéance").performScrollTo().performClick()
        waitForText("Choisir une date")
        compose.onNodeWithText("Choisir une date").performScrollTo().performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 5) }
        picker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        // After earlier tests of the class, Compose never settles once the date is stored: frames go by hand.
        compose.mainClock.autoAdvance = false
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { LocalStore.getDeadlines().optString("sujet") == day(5) }
        frames()
        assertEquals(2, compose.onAllNodesWithText(CoachScreens.formatDate(day(5))).fetchSemanticsNodes().size) // the section's badge and the field
        val before = ThesisWorkRoutes.state(user).getJSONArray("objectives").length()
        compose.onNodeWithText("Rappel").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        waitFor { frames(); ThesisWorkRoutes.state(user).getJSONArray("objectives").length() > before }
        val saved = ThesisWorkRoutes.state(user).getJSONArray("objectives").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Choisir et cadrer le sujet" to day(5) + " 08:00", saved.getString("title") to saved.getString("due_at"))
        LocalStore.getDeadlines().remove("sujet")
        frames()
    }

    private fun frames() = repeat(30) { androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame() }

    private fun day(offset: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time)

    @Test
    fun agendaObjectivePostsWithItsAlarms() {
        compose.onNodeWithText("Agenda").performClick()
        waitForText("Nouvel objectif")
        compose.onNode(hasSetTextAction()).performTextInput("Plan relu")
        compose.onNodeWithText("Choisir la date").performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        picker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The hour goes through ActionRunner 11's TimeSetListener.
        compose.onNodeWithText("09:00").performClick()
        val clock = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        clock.updateTime(14, 30)
        clock.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitForText("14:30")
        val count = alarms.size
        val before = ThesisWorkRoutes.state(user).getJSONArray("objectives").length()
        compose.onNodeWithText("Enregistrer l'objectif").performScrollTo().performClick()
        waitFor { ThesisWorkRoutes.state(user).getJSONArray("objectives").length() > before }
        val saved = ThesisWorkRoutes.state(user).getJSONArray("objectives").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Plan relu" to day(3) + " 14:30", saved.getString("title") to saved.getString("due_at"))
        waitFor { alarms.size == count + 2 }
    }

    @Test
    fun toolsFillThePromptWithTheProjectAndCopyIt() {
        compose.onNodeWithText("Plus").performClick()
        compose.onNodeWithText("Outils").performClick()
        val filled = "Mon mémoire de L3 porte sur « L'accès au crédit des petites entreprises à Kinshasa ». Propose un plan détaillé en trois chapitres avec leurs sections."
        waitForText(filled) // once the project has loaded
        compose.onAllNodesWithText("Copier le prompt")[1].performScrollTo().performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(filled, clip)
        assertEquals("Prompt copié : collez-le dans votre assistant.", ErrorMessages.errorState.value)
    }

    @Test
    fun partValidatesAndOpensTheNext() {
        val before = CourseState.partIndex.intValue
        run { ValidatePartieJob(JSONObject().put("key", "redaction")).invoke(this) }
        assertEquals(before + 1, CourseState.partIndex.intValue)
        assertEquals("Partie validée. La suivante est ouverte.", ErrorMessages.errorState.value)
        assertTrue(ThesisWorkRoutes.state(user).getJSONArray("validated").toString().contains("\"redaction\""))

        run { SessionManager.logout() }
        run { ValidatePartieJob(JSONObject().put("key", "cadre")).invoke(this) }
        assertEquals(before + 1, CourseState.partIndex.intValue)
        assertEquals("Connectez-vous pour continuer.", ErrorMessages.errorState.value)
    }

    @Test
    fun proofUploadsAndWaitsShortTextRefused() {
        val file = mutableStateOf<File?>(null)
        val text = mutableStateOf("Trop court.")
        val ready = mutableStateOf(true)
        val sending = mutableStateOf(false)
        var done = 0
        val submit = SubmitFormAction(VoiceRecorder(app), app.applicationScope(), file, mutableStateOf(null), text, ready, sending,
            JSONObject().put("project", JSONObject().put("title", "Mon mémoire")), JSONObject().put("key", "sujet"), "t1",
            JSONObject().put("t", "Formuler la question"), { done++ }, app)
        submit.invoke()
        assertFalse(sending.value)
        assertTrue(ErrorMessages.errorState.value!!.startsWith("Montrez votre travail"))

        file.value = File(app.cacheDir, "note.m4a").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        submit.invoke()
        assertTrue(sending.value)
        waitFor { !sending.value }
        assertEquals(1, done)
        assertTrue(ErrorMessages.errorState.value!!.startsWith("Preuve envoyée. Réponse de votre encadreur sous 48 h"))
        assertFalse(file.value!!.exists())
        val proof = ThesisWorkRoutes.state(user).getJSONObject("proofs").getJSONObject("t1")
        assertEquals("en_attente", proof.getString("status"))
        assertEquals("note.m4a", proof.getString("file_name"))
        assertEquals(64, proof.getInt("file_size"))
        assertEquals("Formuler la question", proof.getString("label"))
        assertEquals("sujet", proof.getString("stage"))
    }

    @Test
    fun objectivePostsWithTwoAlarms() {
        val title = mutableStateOf("  Chapitre 2 relu ")
        val date = mutableStateOf(day(3))
        val loading = mutableStateOf(false)
        var done = false
        val save = {
            CoachScreens.saveObjective({ done = true }, app.applicationScope(), title, loading, JSONObject().put("project", JSONObject()),
                date, mutableIntStateOf(9), mutableIntStateOf(5), mutableStateOf(true), mutableStateOf(true), app)
        }
        save()
        waitFor { !loading.value }
        assertTrue(done)
        val saved = ThesisWorkRoutes.state(user).getJSONArray("objectives").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Chapitre 2 relu", saved.getString("title"))
        assertEquals(day(3) + " 09:05", saved.getString("due_at"))
        assertTrue(saved.getBoolean("share"))
        val due = CoachScreens.toCalendar(9, day(3))!!.apply { set(Calendar.MINUTE, 5) }.timeInMillis
        assertTrue(alarms.map { it.triggerAtTime }.containsAll(listOf(due - 86_400_000L, due)))

        title.value = " "
        save()
        assertFalse(loading.value)
        assertEquals("Écrivez l'objectif et choisissez sa date.", ErrorMessages.errorState.value)
    }

    @Test
    fun deadlineAlarmsFollowTheChosenDays() {
        val prefs = app.getSharedPreferences("vrm_rem", 0)
        prefs.edit().putStringSet("days", setOf("1")).putInt("hour", 7).commit()
        ReminderScheduler.scheduleReminders(app, mapOf("sujet" to ("Sujet validé" to day(10)), "passe" to ("Passé" to day(-2))))
        assertEquals(1, prefs.getStringSet("codes", null)!!.size)
        assertTrue(alarms.any { it.triggerAtTime == CoachScreens.toCalendar(7, day(9))!!.timeInMillis })

        prefs.edit().putStringSet("days", setOf("7", "3", "1", "0")).commit()
        ReminderScheduler.scheduleReminders(app, mapOf("sujet" to ("Sujet validé" to day(10))))
        assertEquals(4, prefs.getStringSet("codes", null)!!.size)
        assertTrue(alarms.map { it.triggerAtTime }.containsAll(listOf(3, 7, 9, 10).map { CoachScreens.toCalendar(7, day(it))!!.timeInMillis }))
    }

    @Test
    fun scheduleFillsFromTheStepToTheDeposit() {
        val etat = JSONObject().put("stages_info", org.json.JSONArray(listOf("sujet", "plan", "sources").map { JSONObject().put("key", it) }))
        LocalStore.setProject(mapOf("plan" to "gratuit", "deposit_date" to day(60)))
        ChronogramHelpAction(etat, JSONObject().put("key", "plan"), 0).invoke()
        assertEquals("Chronogramme automatique", AppState.draft.value!!.title)
        assertFalse(LocalStore.getDeadlines().has("plan"))

        LocalStore.setProject(mapOf("plan" to "autonome"))
        ChronogramHelpAction(etat, JSONObject().put("key", "plan"), 0).invoke()
        assertEquals(day(30), LocalStore.getDeadlines().getString("plan"))
        assertEquals(day(60), LocalStore.getDeadlines().getString("sources"))
        assertFalse(LocalStore.getDeadlines().has("sujet"))
    }

    @Test
    fun sourcesAddAndRemove() {
        val refs = LocalStore.getRefs()
        val count = refs.length()
        val form = androidx.compose.runtime.mutableStateMapOf("title" to "Le crédit en Afrique", "author" to "M. Kasongo")
        SourceAdder(form, 0).invoke()
        assertEquals("M. Kasongo", refs.getJSONObject(count).getString("author"))
        assertEquals("", form["title"])
        SourceAdder(form, 0).invoke()
        JsonNavigationAction(7, JSONObject().put("author", "BCC").put("title", "Rapport annuel")).invoke()
        assertEquals(count + 2, refs.length())
        assertEquals("Rapport annuel", LocalStore.getProgress().getJSONArray("refs").getJSONObject(count + 1).getString("title"))
        JsonListRemover(refs, count).invoke()
        assertEquals(count + 1, refs.length())
        assertEquals("BCC", refs.getJSONObject(count).getString("author"))
    }

    @Test
    fun dailySessionAtTheChosenTime() {
        ScheduleTimePicker(app).onTimeSet(null, 18, 30)
        val prefs = app.getSharedPreferences("rappels", 0)
        assertEquals(18, prefs.getInt("hour", 0))
        val at = alarms.map { a -> Calendar.getInstance().apply { timeInMillis = a.triggerAtTime } }.last { it.get(Calendar.HOUR_OF_DAY) == 18 }
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        assertTrue(at.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && at.timeInMillis > System.currentTimeMillis())

        val daily = mutableStateOf<Any>(true)
        val count = alarms.size
        ReminderToggleAction(2, daily, app).invoke()
        assertEquals(false, daily.value)
        assertFalse(prefs.getBoolean("daily", true))
        assertEquals(count - 1, alarms.size)
    }

    private fun PelladorApp.applicationScope() = PelladorApp.applicationScope

    /** Runs [block] on the app's main scope (as its screens do) and idles the main looper until it ends. */
    private fun run(block: suspend CoroutineScope.() -> Unit) {
        val job = PelladorApp.applicationScope.launch(block = block)
        waitFor { job.isCompleted }
    }
}
