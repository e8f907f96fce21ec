/*
 * Drives MainActivity's home space under Robolectric through a Compose rule, against the shared
 * in-process TestBackend server. Tests seed global singletons (AppState, LocalStore, ThemeStore,
 * SessionManager), the backend's user list or shared preferences, then launch the activity. They
 * click through the UI and assert on those singletons, on the server-side project read through
 * ThesisRoutes.state, or on Android services such as AlarmManager. Because that state outlives
 * each activity, reset() runs before every test and again in close(). Tests that push onto
 * NavigationHolder restore its stack themselves with resetStack(CertificationTab).
 */
package com.pellador.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.books.ErrorMessages
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.content.SessionManager
import app.content.ApiClient
import app.books.CertificationTab
import app.books.CatalogDestination
import app.books.NavigationHolder
import app.books.ScreenSecondary
import app.books.ScreenTutor
import app.books.ThemeStore
import app.tutoring.CoachScreens
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import app.tutoring.AppState
import app.tutoring.LocalStore
import app.tutoring.debugEnabled
import backend.ThesisRoutes
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * One server is shared by every test, so users a test adds (ids 77, 78 and 79) are removed
     * again at the end of that test.
     */
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    /**
     * Stays null until launch() runs, so close() only closes a scenario that a test started.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * The lower order makes applyStartWrites the outer rule, wrapped around the compose rule.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    /**
     * An empty compose rule starts no activity of its own, so every test calls launch() first and
     * the rule then finds MainActivity's composition.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Before
    fun reset() {
        // Puts every global back to the signed-out home with the system theme and no local
        // project, and turns debugEnabled on. dockTourShowsItsCardAndCountsDockTour relies on the
        // app turning the flag back on after the test clears it.
        AppState.screen.value = "accueil"
        AppState.coachState.value = null
        AppState.user.value = null
        LocalStore.prefs = null
        LocalStore.data = JSONObject()
        debugEnabled = true
        ThemeStore.themeName.value = "system"
        SessionManager.clearSession()
    }

    // Every state written in a test is put back and applied while the looper still runs, so no
    // compose dispatch is left queued when Robolectric resets the looper for the next test.
    @After
    fun close() {
        reset()
        compose.waitForIdle()
        scenario?.close()
        // Runs whatever the closing activity still posted to the main looper, so none of it
        // reaches the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun launch(link: String? = null) {
        // When a link is given, it travels as the "link" extra, which is how
        // coachReopensFromSavedProgressOnlyOnTheHome opens a given path of the space.
        val intent = Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java))
        scenario = ActivityScenario.launch(if (link == null) intent else intent.putExtra("link", link))
        compose.waitForIdle()
    }

    /**
     * Exact match, not substring, so the condition holds only once a node carries exactly this
     * text.
     */
    private fun waitForText(text: String) = waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Logs the backend user in for a token, then saves a session whose user is a copy parsed from
     * the record's string. Putting the token on that copy leaves the server's own record
     * untouched. The record itself is returned.
     */
    private fun signIn(email: String): JSONObject {
        val user = backend.user(email)
        val token = backend.login(user)
        offMain { SessionManager.saveSession(JSONObject().put("user", JSONObject(user.toString()).put("token", token))) }
        return user
    }

    @Test
    fun signedOutHomeOffersTheStartAndTheDockOpensPlusAndBackReturns() {
        launch()
        waitForText("Décrivez votre mémoire")
        // Signed out, "Commencer" starts nothing that needs an account; the next steps check that
        // the dock still works.
        compose.onNodeWithText("Commencer").performClick()
        assertEquals(0, AppState.user.value)
        compose.onNodeWithText("Plus").performClick()
        waitForText("Fichiers partagés")
        assertEquals("plus", AppState.screen.value)
        compose.onNodeWithText("Fichiers partagés").performClick()
        assertEquals("fichiers", AppState.screen.value)
        // Each back press pops one level: "fichiers" goes back to "plus", and the second press
        // returns to "accueil".
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals("plus", AppState.screen.value)
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Décrivez votre mémoire")
        assertEquals("accueil", AppState.screen.value)
    }

    @Test
    fun theWindowDrawsBehindTransparentBarsWhoseIconsFollowTheTheme() {
        // A light theme must give dark status-bar icons, which means isAppearanceLightStatusBars
        // is true. Switching to "dark" afterwards must flip it to false once compose is idle.
        ThemeStore.themeName.value = "light"
        launch()
        scenario!!.onActivity {
            assertEquals(android.graphics.Color.TRANSPARENT, it.window.statusBarColor)
            assertEquals(android.graphics.Color.TRANSPARENT, it.window.navigationBarColor)
            assertEquals(android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, it.window.attributes.layoutInDisplayCutoutMode)
            assertEquals(true, androidx.core.view.WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars)
        }
        ThemeStore.themeName.value = "dark"
        compose.waitForIdle()
        scenario!!.onActivity { assertEquals(false, androidx.core.view.WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars) }
    }

    @Test
    fun signedInActsComeFromTheServerProjectAndOpenTheCoach() {
        signIn("amani@example.org")
        launch()
        waitForText("Construire le plan")
        compose.onNodeWithText("1 preuve(s) en vérification · réponse sous 48 h").assertExists()
        // The server's project for this user sits at the plan stage, so resuming opens the coach
        // on "plan" at index 0 and records coach.open in local progress.
        compose.onNodeWithText("Reprendre").performClick()
        assertEquals("plan" to 0, AppState.coachState.value)
        val coach = LocalStore.getProgress().getJSONObject("coach")
        assertEquals(true, coach.getBoolean("open"))
        // The project is kept locally without its progress.
        assertEquals("L3", LocalStore.getProject()!!.getString("level"))
        assertNull(LocalStore.getProject()!!.optJSONObject("progress"))
    }

    @Test
    fun theLastPartValidatedEndsTheJourney() {
        // Copies the stock user under a new id and email, with all six parts in vrm.validated, so
        // it reaches the server as a separate account.
        val done = JSONObject(backend.user("amani@example.org").toString()).put("id", 79).put("email", "fin@example.org")
            .put("vrm", JSONObject().put("validated", org.json.JSONArray(listOf("sujet", "plan", "sources", "redaction", "depot", "soutenance"))))
        backend.users.add(done)
        signIn("fin@example.org")
        // The last part was validated on this phone: the path stays on it.
        LocalStore.prefs = app.getSharedPreferences("vrm", Context.MODE_PRIVATE)
        // Local progress also says "soutenance", the last stage; with every part validated, the
        // home shows "Parcours terminé".
        LocalStore.data = JSONObject().put("project", JSONObject().put("subject", "Sujet fini"))
            .put("progress", JSONObject().put("stage", "soutenance"))
        launch()
        // Once vrm/etat has answered (the guide counts its six parts), the home ends the journey.
        waitFor { compose.onAllNodesWithText("6 étapes", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Parcours terminé").assertExists()
        backend.users.remove(done)
    }

    @Test
    fun theWizardSavesTheProjectThatTheHomeShowsAndItsSubjectCardReopensIt() {
        // Empty vrm: this account has no project on the server, so the home offers the wizard.
        val fresh = JSONObject(backend.user("amani@example.org").toString()).put("id", 78).put("email", "projet@example.org")
            .put("vrm", JSONObject())
        backend.users.add(fresh)
        signIn("projet@example.org")
        launch()
        waitForText("Décrivez votre mémoire")
        compose.onNodeWithText("Commencer").performClick()
        waitForText("Quel est votre sujet ?")
        compose.onNodeWithText("Suivant").performClick()
        // Advancing with an empty subject is refused, and the message appears in
        // ErrorMessages.errorState.
        assertEquals("Répondez pour continuer.", ErrorMessages.errorState.value)
        compose.onNode(field).performTextInput("Le transport fluvial sur le lac Kivu")
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Votre niveau")
        // Left after its first step: only the subject is kept, and the home still asks for the deposit date.
        compose.onAllNodesWithText("Plus tard")[0].performClick() // the wizard's (the dock tour's card has one below)
        waitForText("Ajoutez votre date de dépôt")
        // Leaving at the level step must have saved exactly one key, "subject", on the server.
        assertEquals(listOf("subject"), ThesisRoutes.state(fresh).getJSONObject("project").keys().asSequence().toList())
        // The home's subject card reopens the wizard at its first step, prefilled.
        compose.onNodeWithText("Le transport fluvial sur le lac Kivu").performClick()
        waitForText("Quel est votre sujet ?")
        val subject = "Le transport fluvial sur le lac Tanganyika"
        compose.onNode(field).performTextReplacement(subject)
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Votre niveau")
        compose.onNodeWithText("Retour").performClick() // one step back, the answer kept
        waitForText(subject)
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Votre niveau")
        compose.onNodeWithText("Choisir votre niveau").performClick()
        waitForText("Niveau")
        compose.onNodeWithText("Master 2").performClick()
        waitFor { compose.onAllNodesWithText("Master 2").fetchSemanticsNodes().isEmpty() } // the picker closed on the choice
        compose.onNodeWithText("M2").assertExists()
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Date de dépôt")
        // A refused date is not saved by another step's button; leaving after a save shows the project saved.
        compose.onNode(field).performTextInput("30/02/2028")
        compose.onNodeWithText("Enregistrer").performClick()
        assertEquals("Date attendue : AAAA-MM-JJ.", ErrorMessages.errorState.value)
        compose.onNodeWithText("Retour").performClick()
        // Going back and forward again crosses the level step, which saves on "Suivant";
        // deposit_date must still be absent afterwards.
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Date de dépôt") // once the level step has saved
        assertFalse(ThesisRoutes.state(fresh).getJSONObject("project").has("deposit_date"))
        compose.onAllNodesWithText("Plus tard")[0].performClick()
        waitForText("Ajoutez votre date de dépôt")
        compose.onNodeWithText(subject).performClick()
        waitForText("Quel est votre sujet ?")
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Votre niveau")
        compose.onNodeWithText("Suivant").performClick()
        waitForText("Date de dépôt")
        compose.onNode(field).performTextReplacement("2027-09-15")
        compose.onNodeWithText("Enregistrer").performClick()
        // The ISO date is stored as typed, and the home then spells it out as "Dépôt le 15
        // septembre 2027".
        waitFor { ThesisRoutes.state(fresh).optJSONObject("project")?.optString("deposit_date") == "2027-09-15" }
        val project = ThesisRoutes.state(fresh).getJSONObject("project")
        // The level was chosen as "Master 2" but is stored as "M2", matching the label shown after
        // the picker closed.
        assertEquals(subject to "M2", project.getString("subject") to project.getString("level"))
        waitFor { compose.onAllNodesWithText("Quel est votre sujet ?").fetchSemanticsNodes().isEmpty() }
        waitForText("Dépôt le 15 septembre 2027")
        // The card still reopens the wizard once the project is complete.
        compose.onNodeWithText(subject).performClick()
        waitForText("Quel est votre sujet ?")
        backend.users.remove(fresh)
    }

    @Test
    fun dockTourShowsItsCardAndCountsDockTour() {
        // The app is expected to set this flag back to true during the dock tour, as asserted
        // below.
        debugEnabled = false
        val prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // A stored step of 1 means the tour has not yet shown its second card; the tour is
        // expected to store 2.
        prefs.edit().putInt("dock_tour", 1).commit()
        launch()
        // The dock breathes for 4.9 s of the compose clock, then the tour starts 400 ms later.
        compose.mainClock.advanceTimeBy(6_000)
        waitFor { prefs.getInt("dock_tour", 0) == 2 }
        assertEquals(true, debugEnabled)
        waitForText("Écrire maintenant")
        // The card counts its steps as "2 / 3"; "Plus tard" then dismisses it.
        compose.onNodeWithText("2 / 3").assertExists()
        compose.onNodeWithText("Plus tard").performClick()
        waitFor { compose.onAllNodesWithText("Écrire maintenant").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aLocalProjectGoesToTheServerWhenItHasNone() {
        val fresh = JSONObject(backend.user("amani@example.org").toString()).put("id", 77).put("email", "neuf@example.org")
            .put("vrm", JSONObject())
        backend.users.add(fresh)
        signIn("neuf@example.org")
        LocalStore.prefs = app.getSharedPreferences("vrm", Context.MODE_PRIVATE)
        // The local project has stage "sources" and updated 5, while the server account has none.
        // Launching must upload it, stage included.
        LocalStore.data = JSONObject().put("project", JSONObject().put("subject", "Sujet local"))
            .put("progress", JSONObject().put("stage", "sources").put("updated", 5))
        launch()
        waitForText("Réunir les sources")
        val project = ThesisRoutes.state(fresh).getJSONObject("project")
        assertEquals("Sujet local", project.getString("subject"))
        assertEquals("sources", project.getJSONObject("progress").getString("stage"))
    }

    @Test
    fun coachReopensFromSavedProgressOnlyOnTheHome() {
        LocalStore.prefs = app.getSharedPreferences("vrm", Context.MODE_PRIVATE)
        // Saved progress holds an open coach at stage "plan", index 2.
        LocalStore.data = JSONObject().put("project", JSONObject())
            .put("progress", JSONObject().put("coach", JSONObject().put("open", true).put("stage", "plan").put("i", 2)))
        // A notice's link to the agenda: the space opens there, and the coach stays closed.
        launch("/memoire/agenda")
        waitForText("Remplir mon chronogramme")
        compose.waitForIdle()
        assertEquals("agenda", AppState.screen.value)
        assertNull(AppState.coachState.value)
        scenario!!.close()
        // A link to the space's home: the coach reopens where it was left.
        launch("/memoire")
        // Opening the space's root restores the saved coach state as "plan" to 2.
        compose.waitTurning { AppState.coachState.value != null }
        assertEquals("plan" to 2, AppState.coachState.value)
        // NavigationHolder is not part of reset(), so the stack is restored here.
        NavigationHolder.resetStack(CertificationTab)
    }

    @Test
    fun homeShortcutsAndRemindersFollowTheProject() {
        signIn("amani@example.org")
        launch()
        // The stock user's deposit date is 2027-06-30, and one deadline is followed.
        waitForText("Dépôt le 30 juin 2027")
        compose.onNodeWithText("6 étapes, lectures, conseils").assertExists()
        compose.onNodeWithText("Plan, sources, grille… et plus avec Autonome").assertExists()
        compose.onNodeWithText("1 échéance(s) suivie(s).").assertExists()
        compose.onNodeWithText("La veille").performScrollTo().performClick()
        val days = app.getSharedPreferences("vrm_rem", Context.MODE_PRIVATE).getStringSet("days", null)
        // Once "La veille" is tapped, the stored reminder days are exactly 7, 3 and 0.
        assertEquals(setOf("7", "3", "0"), days)
        // The reminders' hour (BackgroundAction 6's picker): 19:00 plans them again at that hour.
        compose.onNodeWithText("Heure des rappels : 08:00").performScrollTo().performClick()
        // The hour row opens a TimePickerDialog. Setting 19:00 and confirming must relabel the row
        // and reschedule the alarms.
        val clock = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        clock.updateTime(19, 0)
        clock.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitForText("Heure des rappels : 19:00")
        val alarms = org.robolectric.Shadows.shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager).scheduledAlarms
        // Days 23, 27 and 30 are 30 − 7, 30 − 3 and 30 − 0 before the deposit on 30 June. Each
        // trigger is that day at 19:00 as built by CoachScreens.toCalendar, compared as sets.
        assertEquals(listOf(23, 27, 30).map { CoachScreens.toCalendar(19, "2027-06-$it")!!.timeInMillis }.toSet(), alarms.map { it.triggerAtTime }.toSet())
        compose.onNodeWithText("Agenda et rappels").performScrollTo().performClick()
        assertEquals("agenda", AppState.screen.value)
    }

    @Test
    fun aFollowedTutorShowsItsCardThatOpensTheTutor() {
        signIn("amani@example.org")
        // The follow goes straight through ApiClient before launch, so the home already lists
        // tutor 11 on first load.
        runBlocking { ApiClient.postJson("tuteurs/abonnement", JSONObject().put("tutor_id", 11)) }
        launch()
        waitForText("Patrick Mbuyi")
        compose.onNodeWithText("Voir plus").performScrollTo().performClick()
        waitForText("0 abonné(s)")
        compose.onNodeWithText("Voir la fiche").performScrollTo().performClick()
        // "Voir la fiche" pushes the tutor's screen with the same id, 11.
        assertEquals(ScreenTutor(11), NavigationHolder.peekTop())
        NavigationHolder.resetStack(CertificationTab)
    }

    @Test
    fun signedOutQuickMenuGoesToTheSignupGate() {
        launch()
        compose.onNodeWithContentDescription("Menu rapide").performClick()
        compose.onNodeWithText("Écrire à mon encadreur").performClick()
        compose.waitForIdle()
        // Signed out, a quick-menu entry that needs an account pushes ScreenSecondary, which
        // offers Google sign-up.
        assertEquals(ScreenSecondary, NavigationHolder.peekTop())
        waitForText("S'inscrire avec Google")
        NavigationHolder.resetStack(CertificationTab)
    }

    @Test
    fun theOffersPageShowsTheSpaceOfferWithItsPrice() {
        launch()
        compose.onNodeWithText("Plus").performClick()
        compose.onNodeWithText("Offres").performClick()
        assertEquals("offres", AppState.screen.value)
        // The offer shows its price and duration, 10 $ for 30 days.
        waitForText("Débloquer pour 10 \$ · 30 jours")
        compose.onNodeWithText("OFFRE AUTONOME").assertExists()
        // Its "Fermer" leads back to the space's home.
        compose.onNodeWithText("Fermer").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals("accueil", AppState.screen.value)
    }

    @Test
    fun practiceOpensTheCatalogueRows() {
        signIn("amani@example.org")
        launch()
        compose.onNodeWithText("S'entraîner sur Quizora").performScrollTo().performClick()
        compose.waitForIdle()
        // The practice shortcut pushes a default CatalogDestination, whose rows include "Rédaction
        // scientifique".
        assertEquals(CatalogDestination(), NavigationHolder.peekTop())
        waitForText("Rédaction scientifique")
        NavigationHolder.resetStack(CertificationTab)
    }

    @Test
    fun onlyPaidOffersUnlockTheTools() {
        // An unknown plan name falls back to "gratuit". A null offer is not guided, and only the
        // "accompagne" plan counts as guided here.
        assertEquals("gratuit", CoachScreens.resolveOffer(JSONObject().put("plan", "inconnu")))
        assertEquals(false, CoachScreens.isGuidedPlan(null))
        assertEquals(true, CoachScreens.isGuidedPlan(JSONObject().put("plan", "accompagne")))
    }
}
