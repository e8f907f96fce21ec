/*
 * Exercises MainActivity's navigation under Robolectric against the shared TestBackend: tabs and
 * their back stacks, the sign-in gate with its deferred action, the side menu, the notification
 * bell, the notifier job and the in-app update download. Tests act through Compose nodes and then
 * check NavigationHolder's back stack and top, MenuState, SessionManager, UpdateChecker,
 * JobScheduler or AppRoutes' recorded events. Time-based navigation is stepped with later(), which
 * advances the main looper's clock. close() returns every global and backend change to its default
 * before the activity closes.
 */
package com.pellador.app

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assert
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.BooksDestination
import app.books.CatalogDestination
import app.books.ChatTab
import app.books.ScreenSecondary
import google.GoogleStandIn
import app.books.CourseState
import app.books.DefaultTab
import app.books.Downloads
import app.books.Help
import app.books.MyTutors
import app.books.Offers
import app.books.Profile
import app.books.Settings
import app.books.WebLink
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextReplacement
import app.books.CertificationTab
import app.books.Library
import app.books.Misc
import app.books.NavigationHolder
import app.books.ScreenOther
import app.books.Search
import app.books.Threads
import app.books.TutorQuery
import app.content.DownloadState
import app.content.SessionManager
import app.content.UpdateChecker
import app.screens.MenuState
import backend.AppRoutes
import backend.Backend
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    /**
     * A getter, so each use asks the server for the record again. bellShowsUnreadAndResumeResyncs
     * puts "unread" on it and expects the app to show that count; close() removes the key.
     */
    private val amani get() = backend.user("amani@example.org")

    @get:Rule(order = 0)
    val writes = applyStartWrites

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    /** The home's header: its search icon, to a screen framed with the tab bar. */
    private fun openSearch() {
        compose.onNodeWithContentDescription("Rechercher").performClick()
        compose.waitForIdle()
        assertEquals(Search, NavigationHolder.peekTop())
    }

    private fun openMenu() {
        // The first node described "Menu" is taken, because the description can match more than
        // one node.
        compose.onAllNodesWithContentDescription("Menu")[0].performClick()
        compose.waitForIdle()
    }

    private fun click(text: String) {
        // The scroll is attempted but any failure is ignored: performScrollTo throws when no
        // ancestor can scroll, and such a node can still be clicked.
        compose.onNodeWithText(text).also { runCatching { it.performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    private fun signIn() {
        // The session user is Backend.publicUser of the record, with the login token added.
        offMain { SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(amani).put("token", backend.login(amani)))) }
        compose.waitForIdle()
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs every message due by
     * then. Tests use 700 ms to let delayed navigation finish.
     */
    private fun later(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // A state another test class wrote after its activity closed is still unapplied: apply it,
    // or this class's compositions never become idle.
    @Before
    fun flush() = Snapshot.sendApplyNotifications()

    // State is reset while the activity still composes: a state written after it closed stays
    // unapplied and keeps the next test's composition from ever being idle.
    @After
    fun close() {
        // Clears the session, pending gate action, open menu and Google account. It also clears
        // the unread count and published update on the server and UpdateChecker's info, state and
        // byte count, so the next test starts signed out with no update offered.
        SessionManager.clearSession()
        NavigationHolder.pendingAction = null
        MenuState.open.value = false
        GoogleStandIn.account = null
        amani.remove("unread")
        backend.config.remove("app_update")
        UpdateChecker.update(null)
        UpdateChecker.state.value = DownloadState.Idle
        UpdateChecker.downloadedBytes.longValue = 0
        compose.waitForIdle()
        scenario?.close()
    }

    @Test
    fun tabsOpenTheirRootsAndTrackPages() {
        launch()
        openSearch()
        // Search belongs to the Messages tab.
        compose.onNode(hasText("Messages") and isSelected()).assertExists()
        compose.onNodeWithText("Ouvrages").performClick()
        compose.waitForIdle()
        // A tab tap replaces the stack above the root, here giving CertificationTab followed by a
        // default BooksDestination.
        assertEquals(listOf(CertificationTab, BooksDestination()), NavigationHolder.backStack.toList())
        waitFor { AppRoutes.of(backend).events.any { it.optString("path") == "/ouvrages" } }
        // Each page view is recorded on the server. The last one for "/ouvrages" must be a "view"
        // event labelled as the application's page.
        val event = AppRoutes.of(backend).events.last { it.optString("path") == "/ouvrages" }
        assertEquals("view", event.getString("event"))
        assertEquals("Ouvrages (application)", event.getString("label"))
    }

    @Test
    fun signedOutMineGoesThroughTheGateThenRunsThePendingActionOnce() {
        launch()
        openSearch()
        compose.onNodeWithText("Biblio").performClick()
        compose.waitForIdle()
        // Signed out, "Biblio" pushes the gate ScreenOther rather than the library.
        assertEquals(ScreenOther, NavigationHolder.peekTop())
        var runs = 0
        NavigationHolder.pendingAction = { runs++ }
        signIn()
        // After sign-in, settling replaces the gate with Library.
        NavigationHolder.settleNavigation()
        assertEquals(listOf(CertificationTab, Library), NavigationHolder.backStack.toList())
        later(700)
        NavigationHolder.settleNavigation()
        later(700)
        // The counter proves the pending action ran exactly once, even though settleNavigation was
        // called twice. Afterwards the stack is back to its root alone.
        assertEquals(1, runs)
        assertEquals(listOf(CertificationTab), NavigationHolder.backStack.toList())
    }

    @Test
    fun signedInTalkOpensWithoutGate() {
        launch()
        signIn()
        openSearch()
        compose.onNodeWithText("Messages").performClick()
        compose.waitForIdle()
        // Signed in, the tab opens Threads directly, with no gate.
        assertEquals(listOf(CertificationTab, Threads), NavigationHolder.backStack.toList())
    }

    @Test
    fun theMenuOpensFromTheHomeAndSignsInThroughTheGate() {
        launch()
        openMenu()
        // Signed out, the header offers the account: "J'ai déjà un compte" leads to the gate, then to sign-in.
        click("J'ai déjà un compte")
        // The first tap, in the menu, pushes the gate and closes the menu. The second tap, on the
        // gate, opens the sign-in form.
        assertEquals(ScreenOther, NavigationHolder.peekTop())
        assertFalse(MenuState.open.value)
        click("J'ai déjà un compte")
        // Pairing the label with hasSetTextAction picks the editable field, not another node
        // showing the same text.
        compose.onNode(hasText("E-mail ou téléphone") and hasSetTextAction()).performTextReplacement("amani@example.org")
        compose.onNode(hasText("Mot de passe") and hasSetTextAction()).performTextReplacement("secret123")
        click("Me connecter")
        waitFor { SessionManager.currentUser != null }
        // A successful sign-in from the gate ends on DefaultTab above the root. The reopened menu
        // then shows the account's name.
        waitFor { NavigationHolder.backStack.toList() == listOf(CertificationTab, DefaultTab) }
        compose.waitForIdle()
        openMenu()
        compose.onNodeWithText("Amani Kabila").assertExists()
    }

    @Test
    fun theMenusSignUpWithGoogleOfAPasswordAccountOpensSignIn() {
        GoogleStandIn.install(app)
        // The Google account offered has the same email as the stock password account.
        GoogleStandIn.account = arrayOf("amani@example.org", "Amani")
        launch()
        openMenu()
        click("Créer mon compte gratuit")
        assertEquals(listOf(CertificationTab, ScreenSecondary), NavigationHolder.backStack.toList())
        assertFalse(MenuState.open.value)
        // The Google button is only pressed once the client id has been loaded.
        waitFor { SessionManager.googleClientId.value != null }
        click("S'inscrire avec Google")
        waitFor { NavigationHolder.peekTop() == ChatTab }
        compose.waitForIdle()
        compose.onNodeWithText("Me connecter").assertExists()
        // Signing up with Google on an email that has a password account creates no session. The
        // app moves to ChatTab, which shows the sign-in form.
        assertNull(SessionManager.currentUser)
    }

    @Test
    fun everyMenuEntryOpensItsScreen() {
        launch()
        signIn()
        // Each menu label is paired with a check on the destination it must push. WebLink entries
        // are matched by path.
        val entries = listOf<Pair<String, (CourseState) -> Boolean>>(
            "Trouver un tuteur" to { it == TutorQuery() }, "Tutorats" to { it == CatalogDestination() },
            "Ouvrages" to { it == BooksDestination() }, "Opportunités" to { it == Offers() },
            "Cohortes" to { it is WebLink && it.path == "/cohortes" }, "Mon profil" to { it == Profile },
            "Ma bibliothèque" to { it == Library }, "Mes tuteurs" to { it == MyTutors }, "Téléchargements" to { it == Downloads },
            "Mes paiements" to { it is WebLink && it.path == "/mes-paiements" }, "Rendez-vous" to { it is WebLink && it.path == "/rendez-vous" },
            "Devenir ambassadeur" to { it is WebLink && it.path == "/ambassadeur" }, "Réglages" to { it == Settings },
            "Aide" to { it == Help }, "Guide d'utilisation" to { it is WebLink && it.path == "/aide/" },
            "Brandel Labs" to { it is WebLink && it.path == "/systems" }, "Mon mémoire" to { it == DefaultTab },
        )
        for ((label, opened) in entries) {
            openMenu()
            // hasClickAction selects the menu's clickable entry when the same text also appears
            // elsewhere.
            compose.onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()
            later(700)
            compose.waitForIdle()
            // A failed check reports the label and the whole back stack.
            assertTrue(label + " → " + NavigationHolder.backStack.toList(), opened(NavigationHolder.peekTop()))
            assertFalse(MenuState.open.value)
            // Back presses unwind to the root so that every entry starts from the same stack.
            while (NavigationHolder.backStack.size > 1) {
                scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.waitForIdle()
            }
        }
    }

    @Test
    fun bellShowsUnreadAndResumeResyncs() {
        amani.put("unread", 3)
        launch()
        signIn()
        // The bell's badge shows the server's unread count, here 3.
        compose.onNodeWithContentDescription("Notifications").assert(hasText("3"))
        // Back in the app after a pause: app/me is read again.
        amani.put("unread", 120)
        // Stepping down to STARTED and back to RESUMED counts as a return to the app, which must
        // re-read the count.
        scenario!!.moveToState(Lifecycle.State.STARTED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        waitFor { SessionManager.unreadCount.intValue == 120 }
        compose.waitForIdle()
        // A count of 120 is shown as "99" on the badge.
        compose.onNodeWithContentDescription("Notifications").assert(hasText("99"))
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.waitForIdle()
        assertEquals(Misc, NavigationHolder.peekTop())
    }

    @Test
    fun signInSchedulesTheNotifierAndLogOutCancelsIt() {
        launch()
        lateinit var jobs: JobScheduler
        scenario!!.onActivity { jobs = it.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler }
        signIn()
        // The notifier runs as job 4201, and it must be repeating every 900 000 ms, which is 15
        // minutes.
        waitFor { jobs.getPendingJob(4201) != null }
        assertEquals(900_000L, jobs.getPendingJob(4201)!!.intervalMillis)
        openMenu()
        click("Se déconnecter")
        later(700)
        waitFor { SessionManager.currentUser == null }
        compose.waitForIdle()
        // Signing out must cancel the job and leave the stack on CertificationTab.
        waitFor { jobs.getPendingJob(4201) == null }
        assertEquals(CertificationTab, NavigationHolder.peekTop())
    }

    @Test
    fun updateDownloadsTheReleasedApk() {
        // 70 000 bytes cycling through 0..250 so that any reordering or truncation shows up in the
        // byte comparison.
        val apk = ByteArray(70_000) { (it % 251).toByte() }
        AppRoutes.of(backend).publishUpdate("1.4.0", apk)
        launch()
        waitFor { UpdateChecker.info.value != null }
        compose.onNodeWithText("Une nouvelle version est disponible.").assertExists()
        compose.onNodeWithText("Mettre à jour maintenant").performClick()
        // Either end state is accepted; the file's bytes and the byte count are checked the same
        // way in both.
        waitFor { UpdateChecker.state.value == DownloadState.Ready || UpdateChecker.state.value == DownloadState.NeedsPermission }
        // The finished download is stored under the cache's updates folder, named after the
        // version.
        assertArrayEquals(apk, File(app.cacheDir, "updates/pellador-1.4.0.apk").readBytes())
        assertEquals(70_000L, UpdateChecker.downloadedBytes.longValue)
    }

    @Test
    fun aDamagedDownloadOffersRetry() {
        // The published sha256 is overwritten with a different value, and the download must then
        // end in Error.
        AppRoutes.of(backend).publishUpdate("1.4.1", ByteArray(5_000) { 7 }).put("sha256", "0".repeat(64))
        launch()
        waitFor { UpdateChecker.info.value != null }
        compose.onNodeWithText("Mettre à jour maintenant").performClick()
        waitFor { UpdateChecker.state.value == DownloadState.Error }
        compose.waitForIdle()
        compose.onNodeWithText("Le fichier reçu est abîmé", substring = true).assertExists()
        compose.onNodeWithText("Réessayer").assertExists()
        // After the failure, neither the final apk nor any ".part" file is left in the updates
        // folder, and the error message mentions "abîmé".
        assertFalse(File(app.cacheDir, "updates/pellador-1.4.1.apk").exists())
        assertNull(File(app.cacheDir, "updates").listFiles()?.firstOrNull { it.name.endsWith(".part") })
        assertTrue(UpdateChecker.errorMessage.value!!.contains("abîmé"))
    }
}
