package com.pellador.app

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.BookDestination
import app.books.CertificationTab
import app.books.Library
import app.books.NavigationHolder
import app.books.PaymentStateHolder
import app.books.Pdf
import app.books.PurchaseAction
import app.books.ScreenAccount
import app.books.ScreenOther
import app.compose.util.ComposeUtils
import app.content.ApiClient
import app.content.SessionManager
import app.screens.BookScreens
import app.tutoring.NavigationAction
import backend.Backend
import backend.BookRoutes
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

@RunWith(RobolectricTestRunner::class)
class BooksTest {
    private val backend = TestBackend.server
    private val books = BookRoutes.of(backend)
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch(link: String? = null) {
        val intent = Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java))
        scenario = ActivityScenario.launch(if (link == null) intent else intent.putExtra("link", link))
        compose.waitForIdle()
    }

    @After
    fun close() {
        scenario?.close()
        SessionManager.currentUser = null
        ApiClient.authToken = null
        NavigationHolder.pendingAction = null
        NavigationHolder.resetStack(CertificationTab)
        PaymentStateHolder.paymentData.value = null
        books.orders.clear()
    }

    private fun signIn(user: JSONObject = backend.user("amani@example.org")) = runBlocking {
        SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(user).put("token", backend.login(user))))
    }

    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun waitShows(text: String) = waitFor { shows(text) }

    private fun click(text: String) {
        waitShows(text)
        val node = compose.onNodeWithText(text, substring = true)
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** The catalogue opened from a link (/ouvrages), then the book [title]. */
    private fun openBook(title: String) {
        launch("/ouvrages")
        click(title)
    }

    @Test
    fun bookPageShowsItsFormatAndOpensTheExcerpt() {
        openBook("Python pas à pas")
        waitShows("Version numérique (PDF) · 8 USD")
        assertTrue(shows("Résumé"))
        click("Lire l'extrait gratuit")
        assertEquals(Pdf(backend.baseUrl() + "api/ouvrages/python-pas-a-pas/extrait.pdf", "Extrait : Python pas à pas"), NavigationHolder.peekTop())
    }

    @Test
    fun downloadsSendTheTokenToTheApiHostOnly() {
        signIn()
        val book = ComposeUtils.parseBook(JSONObject().put("slug", "python-pas-a-pas").put("title", "Python pas à pas"))
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        BookScreens.downloadBook(app, backend.baseUrl() + "api/ouvrages/python-pas-a-pas/pdf", book, "pdf")
        BookScreens.downloadBook(app, "https://cdn.example.org/python.pdf", book, "pdf")
        val (own, other) = (0L..1L).map { shadowOf(manager.getRequest(it)) }
        assertEquals(listOf("Bearer " + ApiClient.authToken), own.requestHeaders.filter { it.first == "Authorization" }.map { it.second })
        assertTrue(other.requestHeaders.none { it.first == "Authorization" })
        assertEquals("python-pas-a-pas.pdf", own.title)
    }
}
