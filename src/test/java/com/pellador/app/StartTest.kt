/*
 * Robolectric tests of how MainActivity starts. Each test launches the activity through an
 * ActivityScenario, then checks process-wide singletons (ApiClient, AppStorage, ThemeStore,
 * NavigationHolder, DefaultTheme, SessionManager) rather than only the screen. The
 * applyStartWrites rule wraps the empty compose rule, so snapshot writes made at application start
 * are applied before the compose rule first waits for idle. All tests share the backend from
 * TestBackend.server and the shared-URI state, which close resets after each test.
 */
package com.pellador.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.AppStorage
import app.books.BookDestination
import app.books.CertificationTab
import app.books.DefaultTab
import app.books.NavigationHolder
import app.books.Pdf
import app.books.ScreenTutor
import app.books.SoundPlayer
import app.books.ThemeStore
import app.content.ApiClient
import app.content.SessionManager
import app.launch.CrashReportHandler
import app.tutoring.DefaultTheme
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * First access creates the backend once per sandbox and sets the system property the app reads
     * for its API base, so this field must be read before the app makes any call.
     */
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    /**
     * Order 0 makes this the outer rule: its global write observer is registered before the
     * compose rule starts and disposed after the compose rule ends.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    /**
     * An empty compose rule composes nothing itself; it attaches to whatever MainActivity sets as
     * content once launch starts it.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Kept so close, and tests that launch twice, can close the running activity; null until
     * launch runs.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        // setComponent pins an intent built only from an action, type or data (ACTION_SEND,
        // ACTION_VIEW) to MainActivity. The idle wait lets the activity handle the intent before
        // the caller asserts on its effects.
        scenario = ActivityScenario.launch(intent.setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    @After
    fun close() {
        // sharedUri is process-wide, so a value left by a share test would still be set when the
        // next test launches.
        DefaultTheme.sharedUri.value = null
        compose.waitForIdle()
        scenario?.close()
    }

    @Test
    fun startsWithProcessStateAndHomeRoot() {
        launch()
        // Startup places the API cache under filesDir and the image cache under cacheDir; both
        // paths are compared as File values.
        assertEquals(File(app.filesDir, "api-cache"), ApiClient.cacheDir)
        assertEquals(File(app.cacheDir, "img"), AppStorage.cacheDir)
        assertTrue(ThemeStore.uiSound.value)
        assertEquals(7, SoundPlayer.sounds.size)
        // A plain launch with no link and no shared data leaves CertificationTab on top of the
        // navigation stack.
        assertEquals(CertificationTab, NavigationHolder.peekTop())
    }

    @Test
    fun sharedStreamAndContentViewWaitInTheThesisSpace() {
        val doc = Uri.parse("content://docs/brouillon.docx")
        launch(Intent(Intent.ACTION_SEND).setType("application/msword").putExtra(Intent.EXTRA_STREAM, doc))
        // A shared stream is not opened here: it is kept in sharedUri, and the thesis space
        // (DefaultTab) is shown to handle it.
        assertEquals(doc, DefaultTheme.sharedUri.value)
        assertEquals(DefaultTab, NavigationHolder.peekTop())
        scenario?.close()

        // Cleared by hand because close only runs after the whole test, and the second launch must
        // show its own Uri.
        DefaultTheme.sharedUri.value = null
        val image = Uri.parse("content://media/photo.png")
        // ACTION_VIEW with a non-PDF type takes the same path as a share: the intent's data Uri
        // lands in sharedUri.
        launch(Intent(Intent.ACTION_VIEW).setDataAndType(image, "image/png"))
        assertEquals(image, DefaultTheme.sharedUri.value)
        assertEquals(DefaultTab, NavigationHolder.peekTop())
    }

    @Test
    fun pdfOpensTheReaderAndLinksOpenTheirScreens() {
        launch(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/these.pdf"), "application/pdf"))
        // A PDF type instead pushes the reader with the file Uri string and a fixed title, and
        // sharedUri stays null.
        assertEquals(Pdf("file:///sdcard/these.pdf", "Document PDF"), NavigationHolder.peekTop())
        assertNull(DefaultTheme.sharedUri.value)
        scenario?.close()

        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.learnhub.example/tuteur/5")))
        // A web link is parsed into the tutor screen, with the number taken from the last path
        // segment.
        assertEquals(ScreenTutor(5), NavigationHolder.peekTop())
        scenario?.close()

        launch(Intent(app, MainActivity::class.java).putExtra("link", "/ouvrage/le-petit-prince?ref=notif"))
        // The "link" extra is routed by path: the query string is dropped and only the slug
        // reaches BookDestination.
        assertEquals(BookDestination("le-petit-prince"), NavigationHolder.peekTop())
        // handleIntent is called on the running activity, as a new intent would be; "/memoire"
        // replaces the whole stack with DefaultTab, so the full back stack is compared, not only
        // its top.
        scenario?.onActivity { it.handleIntent(Intent().putExtra("link", "/memoire")) }
        assertEquals(listOf(DefaultTab), NavigationHolder.backStack.toList())
    }

    @Test
    fun crashIsSavedThenUploadedAndRemovedOnTheNextLaunch() {
        // Called directly with a null second argument; the handler writes the stack trace to
        // crash.txt in filesDir.
        CrashReportHandler(app, null).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val crash = File(app.filesDir, "crash.txt")
        assertTrue(crash.readText().contains("IllegalStateException: boom"))

        // Calling onCreate again plays the next launch: the saved report is uploaded in the
        // background, so waitFor turns the main looper until the file has been deleted.
        app.onCreate()
        waitFor { !crash.exists() }
        assertTrue(backend.crashReports.any { it.getString("report").contains("boom") })
    }

    @Test
    fun losingTheNetworkShowsTheOfflineBanner() {
        launch()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric's ConnectivityManager shadow keeps the callbacks the app registered; calling
        // onLost on each of them plays a dropped network.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        assertFalse(SessionManager.ready.value)
        compose.onNodeWithText("Hors ligne", substring = true).assertIsDisplayed()
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        compose.waitForIdle()
        // The banner is checked as gone by counting matching nodes, once onAvailable has been
        // delivered to the same callbacks.
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Hors ligne", substring = true)).fetchSemanticsNodes().isEmpty())
    }
}
