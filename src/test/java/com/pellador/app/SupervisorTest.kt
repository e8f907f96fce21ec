/*
 * Tests of the supervisor features: the picker that assigns an encadreur, the sheet shown for a
 * shared file, and the messages and files pages. start signs in the backend's user, clears the vrm
 * state's encadreur, messages and files, and seeds SupervisorScreens.etat. Some tests drive the UI
 * from MainActivity; others call the coroutines behind the pages directly under runBlocking, with
 * fresh state holders. Results are read both from ErrorMessages.errorState, where the app posts
 * its messages to the user, and from the user's backend state through vrm. close undoes the
 * process-wide state (share, saving, screen, isLoading, back stack) that the tests change.
 */
package com.pellador.app

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.ErrorMessages
import app.books.CertificationTab
import app.books.NavigationHolder
import app.books.ScreenSecondary
import app.books.WebLink
import app.content.ApiClient
import app.content.MultipartPart
import app.content.SessionManager
import app.tutoring.AppState
import app.tutoring.DefaultTheme
import app.tutoring.SupervisorRedirect
import app.tutoring.FileUploadCoroutine2
import app.tutoring.SendMessageCoroutine
import app.tutoring.SupervisorScreens
import app.tutoring.encadreurLookup
import app.tutoring.isLoading
import app.tutoring.loadNewMessages
import backend.Backend
import backend.SupervisorRoutes
import backend.ThesisWorkRoutes
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The supervisor jobs (issue 8): the picker and shared-file sheets from MainActivity's shell, the
 * messages and files pages through the calls they make (homeScreen hosts the pages).
 */
@RunWith(RobolectricTestRunner::class)
class SupervisorTest {
    /**
     * Shared per sandbox; tests also add users and read recorded state from it.
     */
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    /**
     * The backend's account for this class; start derives both the token and the session user from
     * it.
     */
    private val user = backend.user("amani@example.org")
    /**
     * A getter, so each use reads the user's current state object from ThesisWorkRoutes; values
     * put into it are what the app's next calls see, which several tests use to seed an encadreur
     * or messages.
     */
    private val vrm get() = ThesisWorkRoutes.state(user)
    /**
     * start registers this Uri with a 40-byte stream, which is why sent and filed copies of it
     * report size 40.
     */
    private val doc = Uri.parse("content://docs/chapitre1.docx")
    private var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule(order = 0)
    val writes = applyStartWrites

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        // With these keys gone the user has no encadreur and no messages or files, so the picker
        // opens on its own and lists start empty.
        listOf("encadreur", "messages", "files").forEach { vrm.remove(it) }
        // Signs in the way the app does (token, then current user) without going through its
        // screens.
        ApiClient.authToken = backend.login(user)
        SessionManager.setCurrentUser(Backend.publicUser(user))
        // Cleared so each test's assertions on errorState see only the messages that test caused.
        ErrorMessages.errorState.value = null
        // etat starts with a project title and the supervisor list built by SupervisorRoutes, and
        // no encadreur chosen.
        SupervisorScreens.etat.value = SupervisorRoutes.withSupervisors(JSONObject().put("project", JSONObject().put("title", "Mon mémoire")), user)
        // The supplier is called on every open, so each read of the document gets a fresh stream
        // of the same 40 bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(doc) { ByteArrayInputStream(ByteArray(40) { 7 }) }
    }

    @After
    fun close() {
        // The activity is closed before the shared state is reset, so the reset values are not
        // written back by a live screen.
        scenario?.close()
        DefaultTheme.sharedUri.value = null
        AppState.saving.value = false
        AppState.screen.value = "accueil"
        isLoading = false
        // Trims the stack to its root from the end, so the next launch does not start on a page
        // pushed here.
        while (NavigationHolder.backStack.size > 1) NavigationHolder.backStack.removeAt(NavigationHolder.backStack.lastIndex)
    }

    /** From the home's dock: "Plus", then the page's row. */
    private fun openPage(row: String) {
        launch()
        // "Plus" opens the dock's extra menu, whose rows include the supervisor pages.
        compose.onNodeWithText("Plus").performClick()
        compose.onNodeWithText(row).performClick()
        compose.waitForIdle()
    }

    /**
     * Counts matches instead of asserting, so it returns false when nothing shows and can serve as
     * a waitFor or waitTurning condition.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent.setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    /**
     * With autoAdvance off nothing drives recomposition: each round applies pending snapshot
     * writes, then moves the clock one frame (30 rounds by default).
     */
    private fun frames(n: Int = 30) = repeat(n) { Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame() }

    /** Mes fichiers, listed: its spinners run while it loads, so its frames go by hand. */
    private fun openFiles() {
        launch()
        // From here on, clicks go through semantics actions and the frames are advanced by
        // frames(), as the comment above explains.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Plus").performSemanticsAction(SemanticsActions.OnClick)
        frames()
        compose.onNodeWithText("Fichiers partagés").performSemanticsAction(SemanticsActions.OnClick)
        // Each round advances one frame and turns the main looper, until the supervisor's section
        // of the list shows.
        waitFor { frames(1); shows("De mon encadreur") }
    }

    /**
     * The same intent a user's share produces; launching it opens the sheet that asks what to do
     * with the file.
     */
    private fun share() = launch(Intent(Intent.ACTION_SEND).setType("application/msword").putExtra(Intent.EXTRA_STREAM, doc))

    private fun pick(name: String) {
        // Fails at once if the picker is not open, instead of tapping a name that happens to show
        // elsewhere.
        compose.onNodeWithText("Qui vous accompagne ?").assertExists()
        compose.onNodeWithText(name).performClick()
        // saving is the picker's open flag; it goes false once the choice has been saved and the
        // sheet closes.
        waitFor { !AppState.saving.value }
    }

    @Test
    fun pickerOpensWithoutSupervisorAndAssignsOnTap() {
        launch()
        var retried = 0
        // Replaced with a counter: after the pick, the app runs this callback once and clears it.
        AppState.scope = { retried++ }
        // Waits for the home's load of etat, since encadreurLookup below needs it.
        compose.waitTurning { SupervisorScreens.etat.value != null } // the home's vrm/etat
        // Called directly on an etat with no encadreur, the lookup opens the picker by setting
        // saving.
        runBlocking { encadreurLookup(SupervisorScreens.etat.value!!) }
        assertTrue(AppState.saving.value)
        pick("Dr Léa Martin")
        // The tapped name is stored server-side as the encadreur with id 3.
        assertEquals(3, vrm.getJSONObject("encadreur").getInt("id"))
        assertEquals("Encadreur choisi : Dr Léa Martin.", ErrorMessages.errorState.value)
        assertEquals(1, retried)
        assertNull(AppState.scope)
        // Once chosen, vrm/etat carries it and the picker stays closed.
        runBlocking { encadreurLookup(SupervisorRoutes.withSupervisors(JSONObject(), user)) }
        assertFalse(AppState.saving.value)
    }

    /** The picker, closed, opens again from the space ("Plus", then the exchanges); past four encadreurs it searches. */
    @Test
    fun theClosedPickerOpensAgainFromTheSpaceAndSearches() {
        launch()
        // The picker opens by itself because start cleared the encadreur.
        compose.waitTurning { AppState.saving.value } // the home's vrm/etat has no encadreur: the picker opens
        // Dismissing through the drag handle's semantics action closes the sheet the way a swipe
        // would; the wait confirms saving went false.
        val close = { compose.onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Dismiss); compose.waitTurning { !AppState.saving.value } }
        close()
        // The picker can be reopened from the "Plus" menu.
        compose.onNodeWithText("Plus").performClick()
        compose.onNodeWithText("Choisir mon encadreur").performClick()
        close()
        // It can also be reopened from the exchanges page's own button.
        compose.onNodeWithText("Échanges avec l'encadreur").performClick()
        compose.onNodeWithText("Choisir mon encadreur").performClick()
        // The search field is the text input whose placeholder contains "Un tuteur"; typing a
        // field name filters the list, so a tutor outside it no longer shows.
        compose.onNode(hasSetTextAction() and hasText("Un tuteur", substring = true)).performTextInput("santé")
        compose.waitForIdle()
        assertFalse(shows("Dr Awa Ndiaye"))
        pick("Dr Fatou Diallo")
        // The tutor found through the search is saved with id 5.
        assertEquals(5, vrm.getJSONObject("encadreur").getInt("id"))
        compose.waitTurning { !shows("Choisir mon encadreur") } // vrm/etat read again, with the encadreur
    }

    @Test
    fun sharedFileGoesToTheSupervisorOnceOneIsChosen() {
        share()
        compose.onNodeWithText("Que faire de ce fichier ?").assertExists()
        // With no encadreur chosen yet, sending is refused, and sharedUri is kept so the user can
        // try again.
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        waitFor { ErrorMessages.errorState.value != null }
        assertEquals("Choisissez d'abord votre encadreur.", ErrorMessages.errorState.value)
        assertEquals(doc, DefaultTheme.sharedUri.value)

        // Opens the picker by hand, since this refusal does not open it.
        AppState.saving.value = true
        pick("Pr Marc Kouassi")
        compose.onNodeWithText("Envoyer à mon encadreur").performClick()
        // After a successful send the shared Uri is cleared and the app switches to the exchanges
        // screen.
        waitFor { DefaultTheme.sharedUri.value == null && AppState.screen.value == "echanges" }
        assertEquals("Envoyé à votre encadreur.", ErrorMessages.errorState.value)
        val sent = vrm.getJSONArray("messages").getJSONObject(0)
        assertEquals("file", sent.getString("kind"))
        // The file is sent as a message of kind "file" whose size is the 40 bytes of the
        // registered stream.
        assertEquals(40, sent.getInt("size"))
    }

    @Test
    fun sharedFileFiledInTheChosenFolder() {
        share()
        // Choosing a folder changes the filing button's label to name that folder.
        compose.onNodeWithText("Brouillons").performClick()
        compose.onNodeWithText("Ranger dans « Brouillons »").performClick()
        waitFor { DefaultTheme.sharedUri.value == null }
        assertEquals("Fichier rangé.", ErrorMessages.errorState.value)
        assertEquals("fichiers", AppState.screen.value)
        // The folder is stored by its lower-case key, and the app moves to the files screen.
        assertEquals("brouillons", vrm.getJSONArray("files").getJSONObject(0).getString("folder"))
    }

    @Test
    fun sharedFileSignedOutPromptsForAnAccount() {
        share()
        // Signed out after earlier tests of the class, Compose never settles while its clock runs: frames go by hand.
        compose.mainClock.autoAdvance = false
        // Signing out while the sheet is open switches it to its sign-up prompt.
        SessionManager.setCurrentUser(null)
        frames()
        compose.onNodeWithText("Créez votre compte gratuit pour envoyer ou ranger vos fichiers.").assertExists()
        compose.onNodeWithText("Créer mon compte").performClick()
        frames()
        // Following the prompt drops the shared file and pushes the sign-up screen.
        assertNull(DefaultTheme.sharedUri.value)
        assertEquals(ScreenSecondary, NavigationHolder.peekTop()) // sign-up opens
        // Puts the stack back on its root, so later tests do not start from sign-up.
        NavigationHolder.resetStack(CertificationTab)
    }

    @Test
    fun messagesSendAndLoadAndTheFilesListGrows() {
        launch()
        // An encadreur id is set directly in the backend state, since this test calls the
        // coroutines without the picker.
        vrm.put("encadreur", JSONObject().put("id", 1))
        val messages = mutableStateListOf<Any?>()
        val sending = mutableStateOf<Any?>(true)
        // The call takes the fresh holders as arguments: the padded text is trimmed before
        // sending, the sent message is appended to messages, and sending goes to false.
        runBlocking { SendMessageCoroutine("  Bonjour, voici mon plan.  ", null, null, app, mutableStateOf(null), messages, LazyListState(), sending) }
        assertEquals(false, sending.value)
        assertEquals("Envoyé. Réponse sous 48 h.", ErrorMessages.errorState.value)
        assertEquals("Bonjour, voici mon plan.", (messages.single() as JSONObject).getString("body"))
        // A voice note is a multipart part opened lazily from its supplier; with empty text it is
        // sent as a message of kind "audio".
        val voice = MultipartPart("file", "note.m4a", "audio/mp4") { ByteArrayInputStream(ByteArray(10)) }
        runBlocking { SendMessageCoroutine("", voice, null, app, mutableStateOf(null), messages, LazyListState(), sending) }
        assertEquals("audio", (messages[1] as JSONObject).getString("kind"))
        // Reloading does not append messages the list already holds, so the count stays at 2.
        runBlocking { loadNewMessages(messages, LazyListState()) }
        assertEquals(2, messages.size)

        val tree = mutableStateOf<JSONObject?>(null)
        val busy = mutableStateOf(true)
        // Uploading into the "donnees" key fills tree with the server's folder map (key to label)
        // and the new file's entry.
        runBlocking { FileUploadCoroutine2(app, doc, mutableStateOf("donnees"), tree, busy).run() }
        assertFalse(busy.value)
        assertEquals("Données", tree.value!!.getJSONObject("folders").getString("donnees"))
        assertEquals("donnees", tree.value!!.getJSONArray("files").getJSONObject(0).getString("folder"))
        // An unknown folder key is refused with a message.
        runBlocking { FileUploadCoroutine2(app, doc, mutableStateOf("inconnu"), tree, busy).run() }
        assertEquals("Dossier inconnu.", ErrorMessages.errorState.value)
    }

    @Test
    fun refusedMicrophoneIsAskedFor() {
        openPage("Échanges avec l'encadreur")
        compose.onNodeWithText("Note vocale").performClick()
        // Robolectric's activity shadow records the last permission request; the result is then
        // answered as denied, with the same request code and permissions.
        scenario!!.onActivity { a ->
            val asked = shadowOf(a).lastRequestedPermission
            assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions.single())
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        compose.waitForIdle()
        assertEquals("Autorisez le micro pour envoyer un vocal.", ErrorMessages.errorState.value)
        // After the refusal the recording state is not shown.
        assertFalse(shows("Enregistrement"))
    }

    @Test
    fun aFilePickedInTheExchangesIsSentToTheSupervisor() {
        // The first supervisor in SupervisorRoutes' list is made the chosen one, so the exchanges
        // page can send.
        vrm.put("encadreur", SupervisorRoutes.withSupervisors(JSONObject(), user).getJSONArray("encadreurs").getJSONObject(0))
        openPage("Échanges avec l'encadreur")
        compose.onNodeWithText("Joindre un fichier").performClick()
        scenario!!.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(doc))
        }
        // The upload finishes in the background; waitFor turns the main looper until the message
        // is stored.
        waitFor { vrm.optJSONArray("messages")?.length() == 1 }
        assertEquals(40, vrm.getJSONArray("messages").getJSONObject(0).getInt("size"))
    }

    @Test
    fun anUnplayableVoiceMessageSaysSo() {
        // A voice note from the encadreur (the stand-in has no route for his side).
        vrm.put("messages", org.json.JSONArray().put(JSONObject().put("id", 1).put("mine", false).put("kind", "audio").put("media", "audio")
            .put("sender", "Dr Léa Martin").put("date", "2026-12-16 10:00").put("file_url", backend.baseUrl() + "api/vrm/fichier/99")))
        // The message, seeded before the page opens, has mine false, so it is shown from the
        // supervisor's side; its file_url is handed to the player, and playback fails.
        openPage("Échanges avec l'encadreur")
        waitFor { shows("Écouter") }
        // The caption joins the sender and the date with " · ".
        compose.onNodeWithText("Dr Léa Martin · 2026-12-16 10:00").assertExists()
        compose.onNodeWithText("Écouter").performClick()
        assertEquals("Lecture impossible.", ErrorMessages.errorState.value)
    }

    @Test
    fun aPickedFileIsFiledInTheChosenFolderAndListed() {
        openFiles()
        // The folder name also appears where it is not clickable, so the matcher asks for the
        // clickable node.
        compose.onNode(hasText("Brouillons") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Ajouter un fichier").performSemanticsAction(SemanticsActions.OnClick)
        scenario!!.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(doc))
        }
        // Each round advances one frame, then requires the stored file, its row on screen and the
        // result message.
        waitFor { frames(1); vrm.optJSONArray("files")?.length() == 1 && shows("fichier") && ErrorMessages.errorState.value != null }
        assertEquals("brouillons", vrm.getJSONArray("files").getJSONObject(0).getString("folder"))
        assertEquals("Fichier envoyé.", ErrorMessages.errorState.value)
    }

    @Test
    fun aSupervisorIsSentToHisStudentsOnce() {
        // A second account marked as encadreur, with a complete profile, is added to the backend
        // and signed in.
        val enc = JSONObject().put("id", 900).put("email", "lea@example.org").put("name", "Dr Léa Martin").put("is_encadreur", true).put("profile_complete", true)
        backend.users.add(enc)
        ApiClient.authToken = backend.login(enc)
        SessionManager.setCurrentUser(Backend.publicUser(enc))
        launch()
        // On launch a supervisor is sent to the web page that lists his students' conversations.
        compose.waitTurning { NavigationHolder.backStack.last() == WebLink("/memoire#equipe", "Conversations des étudiants") }
        val size = NavigationHolder.backStack.size
        // Running the redirect again, as a suspend lambda, leaves the stack size unchanged: the
        // user is not sent there twice.
        runBlocking { (SupervisorRedirect(mutableStateOf<Any?>(JSONObject().put("is_encadreur", true)), null) as suspend CoroutineScope.() -> Unit)(this) }
        assertEquals(size, NavigationHolder.backStack.size)
        // Removes the added account so later tests see the backend's usual users.
        backend.users.remove(enc)
    }

    @Test
    fun noMessageYetInvitesToIntroduceOneselfWithTheAnswerTime() {
        // With an encadreur and no messages, the page opens on its empty state.
        vrm.put("encadreur", SupervisorRoutes.withSupervisors(JSONObject(), user).getJSONArray("encadreurs").getJSONObject(0))
        openPage("Échanges avec l'encadreur")
        waitFor { shows("Présentez-vous à votre encadreur") }
        // The chosen encadreur answers a free-formula student within 72 h (once vrm/etat has answered).
        waitFor { shows("un vocal : il répond sous 72 h.") }
    }
}
