/*
 * Robolectric UI tests for in-app and system notices, deep links, search, settings, help links and
 * the embedded site page, each driving MainActivity through Compose test rules against a shared
 * backend server. Tests that need an account first call signIn, which adds a user to the server
 * and saves its session. The notifier job is run by hand through runJob. NavigationHolder,
 * SessionManager, ThemeStore and the "notifier" preferences outlive each test, so the @After
 * method and the tails of several tests put them back. Most waits poll a condition instead of
 * sleeping.
 */
package com.pellador.app

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.DefaultTab
import app.books.Help
import app.books.NavigationHolder
import app.books.Pdf
import app.books.ScreenTutor
import app.books.CourseRoute
import app.books.Search
import app.books.Settings
import app.books.ThemeStore
import app.common.ComposerPatch
import app.content.SessionManager
import app.launch.NotifierScheduler
import app.screens.NoticeSections
import app.tutoring.AppState
import app.tutoring.DownloadHandler
import backend.Backend
import backend.NoticeRoutes
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    /**
     * One server object shared with every test, so users and notices added here accumulate across
     * tests.
     */
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    /**
     * A getter rather than a stored value, so each read queries the current pending jobs.
     */
    private val jobs get() = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    /**
     * Robolectric's shadow exposes every notification posted so far, newest state on each read.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Order 0 makes this rule wrap the compose rule, so its setup runs before any activity is
     * launched.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * A non-null link is passed as the "link" extra, the same extra the notification content
     * intent carries, so launch("/notifications") opens the app as a tapped notice would.
     */
    private fun launch(link: String? = null) {
        val intent = Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java))
        scenario = ActivityScenario.launch(if (link == null) intent else intent.putExtra("link", link))
        compose.waitForIdle()
    }

    /** A new account signed in the way the app saves a session the stand-in issued. */
    private fun signIn(): JSONObject {
        // Id and email are built from the current user count, e.g. with 5 users the id is 105, so
        // each call yields a distinct account on the shared server.
        val user = JSONObject().put("id", 100 + backend.users.size).put("name", "Léa Mwamba").put("email", "lea${backend.users.size}@example.org")
            .put("password", "secret123").put("role", "etudiant").put("is_mentor", false).put("profile_complete", true)
        backend.users.add(user)
        // Posting notifications needs this runtime permission on recent Android levels; without it
        // the job's notices would not appear in the shadow list.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The saved session is the public view of the user plus a token issued by the server's own
        // login, as a real sign-in response would carry.
        val session = Backend.publicUser(user).put("token", backend.login(user))
        offMain { SessionManager.saveSession(JSONObject().put("user", session)) }
        return user
    }

    /** The home header's menu, then its entry [label]. */
    private fun openFromMenu(label: String) {
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForIdle()
        // Scrolls first because the entry may sit below the visible part of the menu.
        compose.onNodeWithText(label).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Runs the notifier once by calling onStartJob directly on a Robolectric-built service, then
     * waits for the "last_id" preference to change. The wait relies on each run storing a value
     * different from the one read before, -1 when the key is absent.
     */
    private fun runJob() {
        val before = app.getSharedPreferences("notifier", Context.MODE_PRIVATE).getInt("last_id", -1)
        Robolectric.buildService(NotifierJob::class.java).create().get().onStartJob(null)
        waitFor { app.getSharedPreferences("notifier", Context.MODE_PRIVATE).getInt("last_id", -1) != before }
    }

    @After
    fun close() {
        // Clearing the session first lets the app react, e.g. cancel its job, while the activity
        // still exists; the preferences are wiped last so the next test's first job run starts
        // with no "last_id".
        SessionManager.clearSession()
        compose.waitForIdle()
        scenario?.close()
        app.getSharedPreferences("notifier", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun signInSchedulesTheJobWhoseRunsPostOnlyNewUnreadThesisItems() {
        val user = signIn()
        launch()
        // Signing in must schedule the periodic job with id 4201; the wait allows the scheduling
        // to happen after launch.
        waitFor { jobs.allPendingJobs.any { it.id == 4201 && it.isPeriodic } }

        // A notice present before the first run is only taken as the baseline, so that run posts
        // nothing.
        NoticeRoutes.post(user, "Ancienne", "Déjà là avant le premier passage.", "/memoire")
        runJob()
        assertTrue(notifications.isEmpty())

        // Of the three notices posted after the baseline, one links under /memoire, one links to a
        // book page and one is already read; only the first may become a notification.
        NoticeRoutes.post(user, "Nouvel avis", "Votre encadreur a commenté le chapitre 2.", "/memoire/etapes")
        NoticeRoutes.post(user, "Ouvrage", "Un ouvrage vous attend.", "/ouvrage/python-pas-a-pas")
        NoticeRoutes.post(user, "Lu", "Déjà lu.", "/memoire").put("is_read", true)
        runJob()
        waitFor { notifications.isNotEmpty() }
        assertEquals(listOf("Nouvel avis"), notifications.map { it.extras.getString("android.title") })
        // The content intent must target MainActivity and carry the notice's link, which is what
        // launch(link) imitates.
        val opened = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals("/memoire/etapes", opened.getStringExtra("link"))
        assertEquals(MainActivity::class.java.name, opened.component?.className)

        // Signing out must cancel job 4201.
        SessionManager.clearSession()
        compose.waitForIdle()
        waitFor { jobs.allPendingJobs.none { it.id == 4201 } }
    }

    @Test
    fun fastModeRunsJob4202UntilItsDeadline() {
        NotifierScheduler.enableFastMode(app)
        // single() also checks that enabling fast mode schedules exactly one job with id 4202.
        val fast = jobs.allPendingJobs.single { it.id == 4202 }
        // The fast job waits at least 2 × 60 000 ms, i.e. two minutes, before running.
        assertEquals(2 * 60_000L, fast.minLatencyMillis)
        val until = app.getSharedPreferences("notifier", Context.MODE_PRIVATE).getLong("fast_until", 0)
        // fast_until must lie about three hours ahead: 3 × 3 600 000 = 10 800 000 ms, with up to
        // 60 000 ms allowed for the time elapsed since it was stored.
        assertTrue(until - System.currentTimeMillis() in (3 * 3_600_000L - 60_000L)..(3 * 3_600_000L))

        jobs.cancel(4202)
        // Setting the deadline one millisecond in the past means scheduleFastJob must decline to
        // schedule job 4202 again.
        app.getSharedPreferences("notifier", Context.MODE_PRIVATE).edit().putLong("fast_until", System.currentTimeMillis() - 1).commit()
        NotifierScheduler.scheduleFastJob(app)
        assertTrue(jobs.allPendingJobs.none { it.id == 4202 })
    }

    @Test
    fun theListShowsNoticesMarksThemReadAndZeroesTheBadge() {
        // The first account has no notices, so the list opened from the deep link shows its empty
        // state.
        val empty = signIn()
        launch("/notifications")
        waitFor { compose.onAllNodes(hasText("Aucune notification")).fetchSemanticsNodes().isNotEmpty() }
        scenario?.close()
        SessionManager.clearSession()

        val user = signIn()
        NoticeRoutes.post(user, "Plan validé", "Votre plan est validé.", "/memoire")
        NoticeRoutes.post(user, "TP corrigé", "Note : 15/20.", "/notifications")
        NoticeRoutes.post(user, "Paiement reçu", "Merci.", null)
        // syncConfig reads the unread count from the server, 3 here, before the list is ever
        // shown.
        offMain { SessionManager.syncConfig() }
        assertEquals(3, SessionManager.unreadCount.intValue)
        launch("/notifications")
        waitFor { compose.onAllNodes(hasText("Plan validé")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Plan validé").performClick()
        // Tapping one notice marks it read on the server and lowers the badge from 3 to 2.
        waitFor { SessionManager.unreadCount.intValue == 2 }
        assertTrue(NoticeRoutes.feed(user).first { it.getString("title") == "Plan validé" }.getBoolean("is_read"))
        // Following the tapped notice's link leaves DefaultTab on top of the back stack; the
        // stack's text is the failure message.
        assertEquals(NavigationHolder.backStack.toList().toString(), DefaultTab, NavigationHolder.peekTop())

        // Calling handleIntent on the running activity reopens the list as a second notification
        // tap would, without relaunching.
        scenario!!.onActivity { it.handleIntent(Intent().putExtra("link", "/notifications")) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Tout marquer comme lu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Tout marquer comme lu").performClick()
        waitFor { SessionManager.unreadCount.intValue == 0 && NoticeRoutes.feed(user).all { it.getBoolean("is_read") } }
        // The "mark all as read" button is shown only while unread notices remain.
        waitFor { compose.onAllNodes(hasText("Tout marquer comme lu")).fetchSemanticsNodes().isEmpty() }
        // Notices are per user: those posted for the second account never reach the first.
        assertEquals(0, NoticeRoutes.feed(empty).size)
    }

    @Test
    fun theBellsListReadsTheNoticesAgainOnReturn() {
        val user = signIn()
        launch()
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor { compose.onAllNodes(hasText("Aucune notification")).fetchSemanticsNodes().isNotEmpty() }
        NoticeRoutes.post(user, "Chapitre relu", "Votre encadreur a relu le chapitre 1.", "/memoire")
        // Stepping the activity down to STARTED and back to RESUMED makes the open list fetch
        // again; the notice posted after the list opened must then appear.
        scenario!!.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        scenario!!.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        waitFor { compose.onAllNodes(hasText("Chapitre relu")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSearchResultOpensItsScreen() {
        launch()
        compose.onNodeWithContentDescription("Rechercher").performClick()
        compose.waitForIdle()
        // Typing into the node showing the placeholder text reaches the search field while it is
        // still empty.
        compose.onNode(hasText("Un tuteur, un tutorat, un ouvrage…")).performTextInput("python")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Python pour débutants")).fetchSemanticsNodes().isNotEmpty() }
        // A course found opens its page, served by the courses' routes.
        compose.onNodeWithText("Python pour débutants").performClick()
        assertEquals(CourseRoute("python-debutant"), NavigationHolder.peekTop())
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Variables, boucles", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNode(hasSetTextAction()).performTextReplacement("python") // the search opens empty again
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Développeur Python", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Développeur Python", substring = true)).performClick() // the tutor (the book by him reads his name too)
        assertEquals(ScreenTutor(11), NavigationHolder.peekTop())
    }

    @Test
    fun themeAndSoundAreSavedAndApplied() {
        // Settings needs no account here; the test runs signed out.
        launch()
        openFromMenu("Réglages")
        assertEquals(Settings, NavigationHolder.peekTop())
        compose.onNodeWithText("Sombre").performClick()
        compose.waitForIdle()
        // Choosing the dark theme stores "dark" under "theme" and switches the status bar icons to
        // their light-on-dark form.
        assertEquals("dark", app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("theme", null))
        scenario!!.onActivity { assertFalse(WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars) }
        compose.onNodeWithText("Clair").performClick()
        compose.waitForIdle()
        assertEquals("light", ThemeStore.prefs.getString("theme", null))
        scenario!!.onActivity { assertTrue(WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars) }

        val before = ThemeStore.uiSound.value
        // The screen has a single toggleable node, the sound switch, so isToggleable finds it.
        compose.onNode(androidx.compose.ui.test.isToggleable()).performClick()
        assertEquals(!before, ThemeStore.uiSound.value)
        // Passing `before` as the default means a missing "sound" key fails the check instead of
        // passing by chance.
        assertEquals(!before, app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("sound", before))
        // The theme goes back to "system" so later tests do not start in light mode.
        ThemeStore.setTheme("system")
    }

    @Test
    fun helpLinksStartTheirIntents() {
        signIn()
        launch()
        openFromMenu("Aide")
        assertEquals(Help, NavigationHolder.peekTop())
        compose.onNodeWithText("Écrire au support (WhatsApp)").performClick()
        // nextStartedActivity pops each started intent in turn, so every link is checked against
        // the intent its own click produced.
        assertEquals(Uri.parse("https://wa.me/243810000000"), shadowOf(app).nextStartedActivity.data)
        compose.onNodeWithText("Guide de l'apprenant").performClick()
        assertEquals("https://www.edulia.example/aide/apprenant.html", shadowOf(app).nextStartedActivity.dataString)
        compose.onNodeWithText("Corrections TP").performClick()
        assertEquals("https://www.edulia.example/espace-tuteur/tps", shadowOf(app).nextStartedActivity.dataString)
        // The heading's "Plus" row (not the tab bar's "Plus" tab): back from the page, and the menu open again.
        compose.onNode(hasText("Plus") and hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).performClick()
        compose.waitForIdle()
        waitFor { compose.onAllNodes(hasContentDescription("Fermer le menu")).fetchSemanticsNodes().isNotEmpty() }
        // Tapping that row leaves the help page, so Help is no longer on top.
        assertFalse(NavigationHolder.peekTop() == Help)
        // Several nodes may carry this description; the first one closes the menu.
        compose.onAllNodes(hasContentDescription("Fermer le menu"))[0].performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasContentDescription("Fermer le menu")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aSitePageLoadsThePassageUrlAndSendsPdfsToTheReader() {
        val user = signIn()
        launch()
        ComposerPatch.openPage("/aide/", "Guide d'utilisation")
        compose.waitForIdle()
        lateinit var web: WebView
        scenario!!.onActivity { web = find(it.window.decorView)!! }
        waitFor { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        // The page is loaded from the server's base URL with a passage token in the query; the
        // token keys a record in NoticeRoutes.PASSAGES holding the signed-in user's id.
        assertTrue(url, url.startsWith(backend.baseUrl() + "aide/?passage="))
        assertEquals(user.get("id"), NoticeRoutes.PASSAGES[url.substringAfter("passage=")]!!.get("user_id"))

        val client = shadowOf(web).webViewClient
        // A page on the same site is not overridden, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, request(backend.baseUrl() + "aide/suite")))
        // A PDF link is taken over even with an upper-case extension and a query string, and
        // pushes the Pdf screen titled "Document".
        assertTrue(client.shouldOverrideUrlLoading(web, request(backend.baseUrl() + "media/guide.PDF?v=2")))
        assertEquals(Pdf(backend.baseUrl() + "media/guide.PDF?v=2", "Document"), NavigationHolder.peekTop())
        // A page on another host is also taken over and handed to an outside activity through an
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://autre.example/page")))
        assertEquals("https://autre.example/page", shadowOf(app).nextStartedActivity.dataString)

        // A started download is listed under the downloads section by its file name and queued as
        // one DownloadManager request.
        DownloadHandler(app).onDownloadStart(backend.baseUrl() + "media/annexes.zip", "UA", null, "application/zip", 10)
        assertEquals(listOf("annexes.zip"), NoticeSections.downloads(app).map { it.getString("title") })
        assertEquals(1, shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).requestCount)
    }

    @Test
    fun aSpaceLinkOpensThePageItNames() {
        launch("/memoire/etapes/plan")
        waitFor { compose.onAllNodes(hasText("Construire le plan")).fetchSemanticsNodes().isNotEmpty() }
        // The deep link under /memoire/etapes selects the "guide/plan" screen in AppState.
        assertEquals("guide/plan", AppState.screen.value)
        scenario!!.onActivity { it.handleIntent(Intent().putExtra("link", "/memoire/agenda")) }
        compose.waitForIdle()
        // A second link under /memoire resets the back stack to DefaultTab alone and switches the
        // screen to "agenda".
        assertEquals(listOf(DefaultTab), NavigationHolder.backStack.toList())
        assertEquals("agenda", AppState.screen.value)
        // The screen goes back to "accueil" because AppState outlives the test.
        AppState.setScreen("accueil")
    }

    @Test
    fun aSearchSuggestionFillsTheQuery() {
        launch()
        NavigationHolder.pushScreen(Search)
        compose.waitForIdle()
        // Only the suggestion chip is both clickable and labelled "Exetat"; a click fills the
        // query with it and runs the search.
        compose.onNode(hasText("Exetat") and hasClickAction()).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Joseph Kalala")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasSetTextAction() and hasText("Exetat")).fetchSemanticsNodes().isNotEmpty())
        // Once the query is filled, the other suggestion chips such as "Python" are no longer
        // offered.
        assertTrue(compose.onAllNodes(hasText("Python") and hasClickAction()).fetchSemanticsNodes().isEmpty())
    }

    /**
     * A minimal main-frame GET request with a user gesture, enough to call
     * shouldOverrideUrlLoading directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
