/*
 * Robolectric UI tests for the tutoring screens: they launch MainActivity with a deep link, act on
 * Compose nodes found by their text, and check NavigationHolder's top screen, PaymentStateHolder,
 * ErrorMessages and the records the in-process backend keeps. The tests seed the backend's
 * tutoring lists (subscriptions, objectives, messages, appointments, practices) directly, then
 * read the same lists to check what the app sent. Sign-in builds a session from a backend login.
 * All shared singletons and lists are reset in close after every test. Screens that poll are
 * driven with the main clock set to manual and advanced frame by frame.
 */
package com.pellador.app

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.BackAction
import app.books.CertificationTab
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.books.PaymentStateHolder
import app.books.ScreenAccount
import app.books.ScreenOther
import app.books.ScreenTutor
import app.books.ShareIntent
import app.books.WebLink
import app.books.SubscribeToTutor
import app.content.ApiClient
import app.content.SessionManager
import app.tutoring.NavigationAction
import backend.Backend
import backend.TutorRoutes
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.app.Activity
import android.net.Uri
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorsTest {
    /**
     * One backend instance serves every test, so its route lists keep their contents across tests
     * unless close clears them.
     */
    private val backend = TestBackend.server
    /**
     * Exposes the backend's mutable tutoring lists; tests add to them to seed state and read them
     * to check requests.
     */
    private val tutors = TutorRoutes.of(backend)
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    /**
     * Order 0 makes this the outer rule, so it wraps the compose rule below.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    /**
     * An empty rule, because launch starts the activity through ActivityScenario; the rule only
     * finds the composition that the activity sets.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Null until launch runs. close and relaunchAs shut it down before anything new starts.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * The path in the "link" extra, such as "/tuteurs" or "/tuteur/13", picks the first screen.
     * waitForIdle lets the first composition settle before any node lookup.
     */
    private fun launch(link: String) {
        val intent = Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java))
        scenario = ActivityScenario.launch(intent.putExtra("link", link))
        compose.waitForIdle()
    }

    @After
    fun close() {
        // The steps below undo every singleton a test can touch, so no test depends on the order
        // in which tests run.
        scenario?.close()
        SessionManager.currentUser = null
        ApiClient.authToken = null
        // Clears any action queued to run after sign-in, as in the signed-out subscription test.
        NavigationHolder.pendingAction = null
        NavigationHolder.currentScreen.value = null
        NavigationHolder.resetStack(CertificationTab)
        PaymentStateHolder.paymentData.value = null
        ErrorMessages.errorState.value = null
        // Only the tutoring lists are emptied; backend.users keeps added accounts, which is why
        // tutorAccount and the dossier test check for an existing user before adding one.
        listOf(tutors.subscriptions, tutors.objectives, tutors.messages, tutors.appointments, tutors.practices).forEach { it.clear() }
    }

    /**
     * The saved payload is {"user": public fields plus "token"}: the token from backend.login sits
     * inside the user object, not at the top level.
     */
    private fun signIn(user: JSONObject = backend.user("amani@example.org")) = offMain {
        SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(user).put("token", backend.login(user))))
    }

    /**
     * Uses onAllNodes, so it does not throw when a text appears twice or not at all; substring
     * matching lets "Tuteur : …" rows match on their message.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()


    /** Waits until the lazy list holds [text], scrolled into view. */
    private fun waitShows(text: String) = waitFor { shows(text) || runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    /**
     * onNodeWithText needs exactly one match, so the text given must be unique on screen.
     */
    private fun click(text: String) {
        waitShows(text)
        val node = compose.onNodeWithText(text, substring = true)
        // runCatching because performScrollTo fails when the node has no scrollable ancestor; the
        // click still goes ahead.
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** Clicks [text] by its action: the offline banner can push a row under the tab bar. */
    private fun press(text: String) {
        waitShows(text)
        // Runs the node's click handler directly instead of injecting a touch at its bounds, so a
        // row covered by another element still gets the click.
        compose.onNodeWithText(text, substring = true).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /**
     * The field is found by its placeholder, so the call expects a field that still shows that
     * placeholder.
     */
    private fun type(placeholder: String, text: String) {
        // onNode needs exactly one scrollable node; a screen with two lists would make this throw.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(placeholder))
        compose.onNode(hasSetTextAction() and hasText(placeholder)).performTextReplacement(text)
    }

    @Test
    fun searchPagesNarrowsAndOpensAProfile() {
        // The first page shows some tutors but not one from the next page; "Voir plus" loads it. A
        // search then narrows the results to a single page, and a click opens a profile.
        launch("/tuteurs")
        waitShows("Esther Ilunga")
        assertTrue(shows("Patrick Mbuyi") && !shows("Joseph Kalala"))
        // The button sits at the end of the list, so it is scrolled to before click looks it up.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Voir plus"))
        click("Voir plus")
        waitShows("Joseph Kalala")
        assertTrue(shows("Patrick Mbuyi"))
        compose.onNode(hasSetTextAction() and hasText("Matière, ville, nom…")).performTextReplacement("ohada")
        // Filtering is asynchronous, hence the wait rather than an immediate assertion.
        waitFor { !shows("Patrick Mbuyi") && shows("Esther Ilunga") }
        assertTrue(!shows("Voir plus")) // one page
        click("Esther Ilunga")
        assertEquals(ScreenTutor(12), NavigationHolder.peekTop())
        // The button label carries the paid price, which marks tutor 12 as paid; tutor 11 offers a
        // free subscription.
        waitShows("S'abonner · 10 USD / mois")
        assertTrue(shows("Confondre charges et immobilisations."))
    }

    @Test
    fun aSearchWithoutMatchSaysSo() {
        launch("/tuteurs")
        waitShows("Esther Ilunga")
        compose.onNode(hasSetTextAction() and hasText("Matière, ville, nom…")).performTextReplacement("xyzzy")
        waitShows("Aucun tuteur trouvé")
        assertTrue(!shows("Esther Ilunga"))
    }

    @Test
    fun aFreeSubscriptionOpensTheSpace() {
        signIn()
        launch("/tuteur/11")
        click("S'abonner gratuitement")
        waitFor { NavigationHolder.peekTop() == ShareIntent(11) }
        assertEquals("active", tutors.subscriptions.single().getString("status"))
        // errorState also carries confirmations, not only errors.
        assertEquals("C'est ouvert !", ErrorMessages.errorState.value)
    }

    @Test
    fun aPaidSubscriptionWaitsForThePayment() {
        signIn()
        launch("/tuteur/12")
        click("S'abonner · 10 USD / mois")
        waitFor { PaymentStateHolder.paymentData.value != null }
        val subscription = tutors.subscriptions.single()
        assertEquals("en_attente", subscription.getString("status"))
        assertEquals(subscription.getString("reference"), PaymentStateHolder.paymentData.value!!.getString("reference"))

        // Calls the dismiss callback directly, as closing the sheet would.
        PaymentStateHolder.onDismiss!!.invoke() // the sheet closed: the space opens, still unpaid
        assertEquals(ShareIntent(12), NavigationHolder.peekTop())
        // subscription is the object held in the backend list, so a change made to it in place
        // would show up here.
        assertEquals("en_attente", subscription.getString("status"))
    }

    @Test
    fun aSignedOutLearnerSubscribesOnceSignedIn() {
        launch("/tuteur/11")
        click("S'abonner gratuitement")
        assertEquals(ScreenOther, NavigationHolder.peekTop())
        assertTrue(tutors.subscriptions.isEmpty())

        signIn()
        NavigationHolder.settleNavigation()
        // Each pass idles the main looper by 100 ms so that posted and delayed work runs before
        // the check.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); NavigationHolder.peekTop() == ShareIntent(11) }
        // Exactly one record shows that the queued action ran once, not again on each pass.
        assertEquals(1, tutors.subscriptions.size)
    }

    /** [user] posts [text] to the space with [espace] as the app's multipart form does. */
    private fun postMessage(user: JSONObject, espace: Int, text: String) {
        val boundary = "----tutor"
        val connection = java.net.URL(backend.baseUrl() + "tutorat/messages?espace=$espace").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer " + backend.login(user))
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        // For text "Hi" the body is "------tutor", a header line, a blank line, "Hi", then
        // "------tutor--", with CRLF endings; use closes the stream before the response is read.
        connection.outputStream.use { it.write("--$boundary\r\nContent-Disposition: form-data; name=\"content\"\r\n\r\n$text\r\n--$boundary--\r\n".toByteArray()) }
        // Reading responseCode sends the request, so the message exists on return.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun theSpaceHearsTheTutorAndTakesObjectivesInItsTabs() {
        signIn()
        // user_id 1 is the default signed-in user, as the learner_id check on the message
        // confirms.
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        launch("/tuteur/13")
        click("Ouvrir l'espace de tutorat")
        // On the learner side the space is addressed by the tutor's id.
        assertEquals(13, (NavigationHolder.peekTop() as ShareIntent).spaceId)
        waitShows("Écrire au tuteur") // the space opens on its exchanges
        type("Écrire au tuteur", "Bonjour, je bloque sur Pythagore.")
        click("Envoyer")
        waitShows("Vous : Bonjour, je bloque sur Pythagore.")
        val message = tutors.messages.single()
        assertEquals(listOf(13, 1), listOf(message.getInt("tutor_id"), message.getInt("learner_id")))
        // The field is empty after the send, so this second click tests the refusal.
        click("Envoyer") // an empty message is refused
        waitFor { ErrorMessages.errorState.value == "Message vide." }
        // The tutor addresses the space by learner id 1, as ShareIntent(5, …) addresses learner 5
        // in the dossier test.
        postMessage(tutorAccount(), 1, "Relisez le chapitre 3.") // the tutor answers: the exchanges poll every 5 s
        // Absence right after the post shows the reply arrives by polling, not by push.
        assertTrue(!shows("Tuteur : Relisez le chapitre 3."))
        // Each pass moves the looper five seconds ahead, enough for one poll.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); shows("Tuteur : Relisez le chapitre 3.") }

        press("Objectifs")
        waitShows("Aucun objectif")
        type("Nouvel objectif", "Réviser la géométrie")
        type("Échéance (AAAA-MM-JJ, facultatif)", "2027-02-01")
        type("Détails (facultatif)", "Les triangles semblables.")
        click("Ajouter l'objectif")
        waitFor { tutors.objectives.isNotEmpty() }
        waitShows("En cours")
        val objective = tutors.objectives.single()
        // Comparing toString values lets tutor_id match "13" whether the backend stores it as a
        // number or as text.
        assertEquals(listOf("Réviser la géométrie", "2027-02-01", "Les triangles semblables.", "13"), listOf("title", "due_date", "details", "tutor_id").map { objective.get(it).toString() })
        // The new card can leave the tree once more as the list settles after the form: press until a press lands.
        waitFor { runCatching { click("Atteint") }.isSuccess }
        // Waits on the record itself, which the backend updates in place when the status changes.
        waitFor { objective.getString("status") == "atteint" }

        press("Pratiques")
        waitShows("Remettre une pratique")
        // Each tab replaces the content, so the objective's title is gone under Pratiques.
        assertTrue(!shows("Réviser la géométrie"))
        press("Échanges")
        waitShows("Tuteur : Relisez le chapitre 3.")
    }

    @Test
    fun anIncompleteProfileIsSentToTheAccountScreen() {
        val user = JSONObject().put("id", 3).put("name", "Kiza Lemba").put("email", "kiza@example.org").put("profile_complete", false)
        // Added without removal; close does not clear users.
        backend.users.add(user)
        signIn(user)
        // The action is run on the test thread to completion; no activity is needed.
        runBlocking { SubscribeToTutor(11, ScreenTutor(11))() }
        assertEquals(ScreenAccount, NavigationHolder.peekTop())
        assertTrue(NavigationHolder.pendingAction is BackAction)
        assertEquals("Complétez votre profil pour vous abonner.", ErrorMessages.errorState.value)
        assertTrue(tutors.subscriptions.isEmpty())
        assertNull(PaymentStateHolder.paymentData.value)
    }

    /** Amani follows Joseph Kalala (13) and opens his space from his profile; the tutor opens hers from "Mes tuteurs". */
    private fun openSpace(user: JSONObject = backend.user("amani@example.org"), row: String = "Joseph Kalala") {
        if (tutors.subscriptions.isEmpty()) tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        signIn(user)
        if (user.has("tutor_id")) {
            launch("/tuteurs")
            waitShows("Esther Ilunga")
            openFromMyTutors(row)
        } else {
            launch("/tuteur/13")
            click("Ouvrir l'espace de tutorat")
        }
        // Waiting for "Rendez-vous" confirms the tab switched before a caller types into its form.
        press("Objectifs") // the space opens on its exchanges
        waitShows("Rendez-vous")
    }

    /** Opens [row] from the menu's "Mes tuteurs". That list polls every 20 s, and a running clock never lets Compose idle, so the clock moves frame by frame there. */
    private fun openFromMyTutors(row: String) {
        // Manual clock from here on; waitForIdle would otherwise wait on the polling list.
        compose.mainClock.autoAdvance = false
        // Navigates by invoking the action directly rather than through the menu.
        NavigationAction(26)()
        // Each pass flushes pending snapshot writes, then advances one frame, so state changes
        // recompose without waiting for idle.
        waitFor { androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame(); shows(row) }
        // onFirst because the row's text can occur more than once.
        compose.onAllNodes(hasText(row, substring = true)).onFirst().performClick() // a dossier asking for an appointment is also pinned
        compose.waitForIdle()
        // Restores the automatic clock, which later click and waitShows calls rely on.
        compose.mainClock.autoAdvance = true
    }

    /** Joseph Kalala's own account. */
    private fun tutorAccount() = backend.users.firstOrNull { it.optInt("tutor_id") == 13 }
        ?: JSONObject().put("id", 4).put("name", "Joseph Kalala").put("email", "joseph@example.org").put("tutor_id", 13).put("profile_complete", true).also { backend.users.add(it) }

    /**
     * Closes the current activity first, then reopens as user. The subscription list is no longer
     * empty, so openSpace does not seed it again.
     */
    private fun relaunchAs(user: JSONObject) {
        scenario?.close()
        openSpace(user, "Amani Kabila")
    }

    /**
     * sendApplyNotifications before each frame makes state written outside composition visible to
     * that frame.
     */
    private fun frames(n: Int = 10) = repeat(n) { androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame() }

    /** Scrolls the screen's list by [y] with the clock moving by hand. */
    private fun scrollBy(y: Float) {
        // Scrolls the first scrollable node through its semantics action; a positive y moves down
        // the list, a negative one moves back up.
        compose.onAllNodes(hasScrollAction()).onFirst().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, y) }
        frames()
    }

    /** Presses [text] with the clock moving by hand (the tutoring screen polls). */
    private fun tap(text: String) {
        // Advances one frame per check until the text appears, then clicks through the action and
        // runs ten frames to settle.
        waitFor { frames(1); shows(text) }
        compose.onNodeWithText(text, substring = true).performSemanticsAction(SemanticsActions.OnClick)
        frames()
    }

    @Test
    fun aTutorFiltersTheirDossiersAndOpensOne() {
        // Users persist across tests, so learner 5 is added only once.
        if (backend.users.none { it.optInt("id") == 5 }) backend.users.add(JSONObject().put("id", 5).put("name", "Bora Mwamba").put("email", "bora@example.org").put("profile_complete", true))
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-2").put("user_id", 5).put("tutor_id", 13).put("status", "expiree"))
        signIn(tutorAccount())
        launch("/tuteurs")
        waitShows("Esther Ilunga")
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("Menu").performClick()
        tap("Mes tuteurs")
        // Idles the looper for the backend reply and advances a frame for recomposition. The
        // search result's absence shows the list replaced the search.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); frames(1); shows("Bora Mwamba") && shows("Terminés (1)") && !shows("Esther Ilunga") }
        assertEquals(listOf(true, true, true), listOf("Vos tutorés, vos tuteurs", "Amani Kabila", "En cours (1)").map { shows(it) })
        // Joseph's substitute: the other tutor of his city, with the stand-in's fields.
        scrollBy(2000f)
        // The list is long, so the 2000 px scroll brings the lower card into view.
        waitFor { frames(1); shows("ville : Kinshasa") }
        assertTrue(shows("Patrick Mbuyi") && shows("domaine : informatique"))
        scrollBy(-2000f)
        tap("Terminés (1)")
        // The filter hides the active learner's row.
        waitFor { frames(1); !shows("Amani Kabila") }
        assertTrue(shows("Bora Mwamba"))
        tap("Bora Mwamba")
        compose.mainClock.autoAdvance = true
        // The tutor side addresses the dossier by learner id plus name.
        assertEquals(ShareIntent(5, "Bora Mwamba"), NavigationHolder.peekTop())
        waitShows("L'abonnement de cet apprenant est terminé.")
    }

    @Test
    fun aTutorsHomeListsNoLearnerAsTutorAndTheirBoxOpensTheirPages() {
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        signIn(tutorAccount())
        launch("/memoire")
        waitShows("Mon mémoire")
        // Twenty rounds of 100 ms give late loads time to arrive, so the absence check below is
        // not trivially true.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); compose.waitForIdle() }
        assertTrue(!shows("Vos tuteurs") && !shows("Amani Kabila")) // tutorat/fils lists a tutor's learners
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("Menu").performClick()
        tap("Mes tuteurs")
        waitFor { frames(1); shows("Mon espace tuteur") }
        val pages = listOf("/espace-tuteur/publications" to "Publier dans le fil", "/espace-tuteur/profil" to "Ma fiche et mon prix", "/opportunites/publier" to "Publier une offre", "/espace-tuteur/tps" to "Corrections TP")
        for ((path, title) in pages) {
            tap(title)
            assertEquals(WebLink(path, title), NavigationHolder.peekTop())
            // Back pops the WebLink so the next shortcut is tapped from the same list.
            scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            frames()
        }
        compose.mainClock.autoAdvance = true
    }

    @Test
    fun aLearnerSeesOneTutoringUntilAskingForAll() {
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-2").put("user_id", 1).put("tutor_id", 11).put("status", "active"))
        signIn()
        launch("/tuteurs")
        waitShows("Esther Ilunga")
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription("Menu").performClick()
        tap("Mes tuteurs")
        // The search list's absence shows the menu screen has replaced it.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); frames(1); shows("Voir tout (2)") && !shows("Esther Ilunga") } // the search has gone
        assertEquals(listOf(true, true, true, false), listOf("Mes tutorats", "Vos tuteurs, vos questions", "Joseph Kalala", "Patrick Mbuyi").map { shows(it) })
        tap("Voir tous mes tutorats")
        waitFor { frames(1); shows("Patrick Mbuyi") }
        assertTrue(shows("Réduire") && !shows("Voir tous mes tutorats"))
        compose.mainClock.autoAdvance = true
    }

    @Test
    fun aTutorSeesTheirPackAndShortcutsOnTheirOwnProfile() {
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("status", "active"))
        signIn(tutorAccount())
        launch("/tuteur/13")
        waitShows("1 apprenant(s) · ")
        assertTrue(shows("Mes ouvrages (1)") && shows("Publier un ouvrage") && shows("Mes offres publiées"))
        click("Guide du tuteur")
        assertEquals(WebLink("/aide/formateur.html", "Guide du tuteur"), NavigationHolder.peekTop())
    }

    @Test
    fun anEndedSubscriptionIsRenewedFromItsSpace() {
        tutors.subscriptions.add(JSONObject().put("reference", "TUT-1").put("user_id", 1).put("tutor_id", 13).put("price_label", "5 USD").put("status", "expiree"))
        signIn()
        launch("/tuteurs")
        waitShows("Esther Ilunga")
        openFromMyTutors("Joseph Kalala")
        waitShows("Votre abonnement est terminé")
        // The message field's absence shows the conversation is read-only.
        assertTrue(!shows("Écrire au tuteur")) // the conversation is read-only
        click("Renouveler mon abonnement")
        waitFor { PaymentStateHolder.paymentData.value != null }
        assertEquals("TUT-1", PaymentStateHolder.paymentData.value!!.getString("reference"))
        assertEquals("en_attente", tutors.subscriptions.single().getString("status"))
    }

    @Test
    fun anAppointmentIsAskedConfirmedAndReported() {
        openSpace()
        type("Sujet du rendez-vous", "Théorème de Pythagore")
        type("Créneau 1 (ex. lun 10h)", "lun 10h")
        type("Créneau 2 (ex. lun 10h)", "mar 14h")
        click("Demander un rendez-vous")
        waitFor { tutors.appointments.isNotEmpty() }
        // Slots are kept in entry order as a JSON array.
        assertEquals("[\"lun 10h\",\"mar 14h\"]", tutors.appointments.single().getJSONArray("slots").toString())

        // No close runs between the two sessions, so the appointment carries over to the tutor.
        relaunchAs(tutorAccount()) // the tutor picks a slot, then reports
        press("mar 14h")
        waitShows("✓ mar 14h") // the slot picked (StateUpdateAction 5)
        type("Lien de la visio", "https://meet.example.org/abc")
        press("Confirmer le créneau")
        waitShows("Confirmé : mar 14h")
        // The same record is read later, after the report changes its status.
        val rdv = tutors.appointments.single()
        assertEquals("https://meet.example.org/abc", rdv.getString("meeting_link"))
        assertEquals("mar 14h", rdv.getString("slot"))
        press("Rejoindre : https://meet.example.org/abc") // the link opens (ShareAction 9)
        // Opening the link starts an activity whose data is the link, as recorded by the
        // application shadow.
        assertEquals("https://meet.example.org/abc", shadowOf(app).nextStartedActivity.dataString)
        type("Compte rendu", "Démonstration comprise.")
        press("Envoyer le compte rendu")
        waitFor { rdv.getString("status") == "tenu" }
        assertEquals("Démonstration comprise.", rdv.getString("report"))
    }

    @Test
    fun anAppointmentWithoutSlotsIsRefused() {
        openSpace()
        type("Sujet du rendez-vous", "Révisions")
        click("Demander un rendez-vous")
        waitShows("Donnez un sujet et au moins un créneau.")
        assertTrue(tutors.appointments.isEmpty())
    }

    @Test
    fun aPracticeWithALinkIsHandedIn() {
        openSpace()
        press("Pratiques")
        click("Remettre une pratique")
        click("Projet")
        type("Titre de la pratique", "Maquette du triangle")
        type("Description ou lien (http…)", " https://exemple.org/triangle ")
        click("Remettre")
        waitFor { tutors.practices.isNotEmpty() }
        val practice = tutors.practices.single()
        assertEquals(listOf("projet", "Maquette du triangle", "", "https://exemple.org/triangle"), listOf("kind", "title", "description", "url").map { practice.getString(it) })
        waitShows("Pratique remise à votre tuteur.")
    }

    @Test
    fun aFileGoesToTheTutor() {
        openSpace()
        press("Échanges")
        waitShows("Écrire au tuteur")
        type("Écrire au tuteur", "Mon brouillon")
        click("Joindre un fichier")
        scenario!!.onActivity { activity ->
            val shadow = shadowOf(activity)
            // A real file in cacheDir gives Uri.fromFile something readable.
            val file = File(activity.cacheDir, "brouillon.txt").apply { writeText("Brouillon") }
            // receiveResult answers the pending request found by its intent.
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        waitFor { tutors.messages.size == 1 }
        assertEquals("Mon brouillon", tutors.messages[0].getString("content"))
        waitShows("Vous : Mon brouillon")
    }

    @Test
    fun theTutorSetsAnObjectiveForTheLearner() {
        openSpace(tutorAccount(), "Amani Kabila")
        type("Objectif pour l'apprenant", "Exercices 1 à 5")
        type("Échéance (AAAA-MM-JJ, facultative)", "2027-01-15")
        click("Ajouter")
        waitShows("Exercices 1 à 5")
        waitFor { tutors.objectives.isNotEmpty() }
        val objective = tutors.objectives.single()
        assertEquals(listOf(13, 1), listOf(objective.getInt("tutor_id"), objective.getInt("learner_id")))
        assertEquals("2027-01-15", objective.getString("due_date"))
    }
}
