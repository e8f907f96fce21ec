/*
 * Robolectric tests of the book side of the app: the paged and searchable catalogue, a book's page
 * and its free excerpt, the purchase and payment sheet, the PDF reader's cache and the cover
 * loader's token handling. Each test starts MainActivity through ActivityScenario, passing a route
 * as the "link" extra, and drives it through compose semantics: `shows`, `waitShows` and `click`
 * find nodes by substring. Results are checked against the shared test backend's BookRoutes state
 * (orders, cover requests) and against NavigationHolder's top destination. `close` resets the
 * app-wide singletons and the order list after every test, so one test's session, navigation or
 * payment cannot steer the next.
 */
package com.pellador.app

import android.content.ComponentName
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.AppStorage
import app.books.BookDestination
import app.books.CertificationTab
import app.books.Library
import app.books.loadBitmap
import app.books.NavigationHolder
import app.books.PaymentStateHolder
import app.books.Pdf
import app.books.PurchaseAction
import app.books.ScreenAccount
import app.books.ScreenOther
import app.content.ApiClient
import app.content.SessionManager
import app.tutoring.NavigationAction
import app.tutoring.PdfOpener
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
    /**
     * One server object shared by every test class in the process, so whatever a test adds to it
     * outlives the test unless it is cleared, as `close` does for orders.
     */
    private val backend = TestBackend.server
    /**
     * The book routes' own state on that server: the orders placed, the cover requests received,
     * and `markPaid`, which settles an order.
     */
    private val books = BookRoutes.of(backend)
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    /**
     * Order 0 makes this the outer rule: the start writes are in place before the compose rule
     * starts and are removed only after it ends.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    /**
     * An empty compose rule starts no activity; `launch` starts one itself, so each test picks the
     * link it opens with.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Null until `launch` runs; one test calls PdfOpener directly and never launches.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch(link: String? = null) {
        // The intent names MainActivity explicitly; the "link" extra is added only when a link is
        // given, so `launch()` opens the default first screen.
        val intent = Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java))
        scenario = ActivityScenario.launch(if (link == null) intent else intent.putExtra("link", link))
        compose.waitForIdle()
    }

    @After
    fun close() {
        // Safe-call because a test may end without a scenario.
        scenario?.close()
        // A config sync still holding the session's lock resumes on the main looper: let it end now, before
        // the looper is reset between tests, or the lock stays taken and the next sign-in waits forever.
        waitFor { !SessionManager.mutex.isLocked }
        // Signed out again: no user and no token for ApiClient's next request.
        SessionManager.currentUser = null
        ApiClient.authToken = null
        NavigationHolder.pendingAction = null
        NavigationHolder.currentScreen.value = null
        // The back stack returns to its CertificationTab root.
        NavigationHolder.resetStack(CertificationTab)
        PaymentStateHolder.paymentData.value = null
        // Cleared so that `books.orders.single()` in a later test sees only the order that test
        // placed.
        books.orders.clear()
    }

    /**
     * Builds the shape `saveSession` takes, {"user": public fields plus "token"}, with a real
     * login token from the backend, and runs it through `offMain`, away from the main thread.
     */
    private fun signIn(user: JSONObject = backend.user("amani@example.org")) = offMain {
        SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(user).put("token", backend.login(user))))
    }

    /**
     * Substring match with `fetchSemanticsNodes` instead of an assertion, so the result is a plain
     * boolean that `waitFor` can poll.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun waitShows(text: String) = waitFor { shows(text) }

    /**
     * Waits for the text, takes the first matching node, scrolls to it and clicks; the scroll sits
     * in `runCatching` because it fails for a node outside any scrollable container.
     */
    private fun click(text: String) {
        waitShows(text)
        val node = compose.onAllNodesWithText(text, substring = true).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    /** The catalogue opened from a link (/ouvrages), then the book [title]. */
    private fun openBook(title: String) {
        // Opening by link goes straight to the catalogue route without passing through the menus.
        launch("/ouvrages")
        click(title)
    }

    @Test
    fun catalogueSearchesAndAppendsThePages() {
        launch("/ouvrages")
        waitShows("Comptabilité OHADA")
        // A page-1 row shows its page count and publisher.
        assertTrue(shows("180 pages · Éditions du Kasaï"))
        // Before "Charger la suite" is pressed, no page-2 book is listed.
        assertTrue(!shows("Annales de l'Exetat"))
        // The lazy list composes only what is visible, so the button is scrolled into view before
        // `click` looks for it.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Charger la suite"))
        click("Charger la suite")
        waitShows("Annales de l'Exetat")
        // Page 2 was appended: page 1 is still in the list above.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Python pas à pas"))
        // The search runs on the keyboard's action, with the text trimmed.
        compose.onNode(hasSetTextAction()).performTextReplacement("  exetat ")
        // Replacing the text alone does not search: the page-1 book is still listed after idling.
        compose.waitForIdle()
        assertTrue(shows("Python pas à pas"))
        compose.onNode(hasSetTextAction()).performImeAction()
        // Only the keyboard action runs the search; with "  exetat " trimmed to "exetat", the
        // page-1 book leaves and the Exetat annals stay.
        waitFor { !shows("Python pas à pas") && shows("Annales de l'Exetat") }
    }

    @Test
    fun bookPageShowsItsFormatAndOpensTheExcerpt() {
        openBook("Python pas à pas")
        // The digital format's row carries its price.
        waitShows("Version numérique (PDF) · 8 USD")
        assertTrue(shows("Résumé"))
        click("Lire l'extrait gratuit")
        // The excerpt pushes a Pdf destination whose URL ends in "extrait.pdf" and whose title is
        // prefixed with "Extrait : ".
        assertEquals(Pdf(backend.baseUrl() + "api/ouvrages/python-pas-a-pas/extrait.pdf", "Extrait : Python pas à pas"), NavigationHolder.peekTop())
    }

    /** Types [text] into the payment sheet's field [label]. */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextInput(text)

    @Test
    fun aBoughtFormatStaysUnpaidUntilPaidThenShowsInTheLibrary() {
        signIn()
        openBook("Python pas à pas")
        click("Version numérique (PDF)")
        // The sheet shows the new order's reference as soon as it exists; book references start
        // with "LIV-".
        waitShows("Référence : LIV-")
        // `single()` fails unless exactly one order was created.
        val order = books.orders.single()
        val reference = order.getString("reference")
        assertTrue(shows("Référence : $reference") && shows("Payer 8 USD"))
        // A mobile-money request: the stand-in keeps the number, the sheet waits.
        type("Numéro de téléphone", "+243 810 000 001")
        click("Payer 8 USD")
        waitShows("Confirmez le paiement sur votre téléphone.")
        // The typed number reaches the backend as digits only: "+243 810 000 001" loses its plus
        // sign and spaces to become "243810000001".
        assertEquals("243810000001", order.getString("mobile_money_phone"))
        click("Fermer")
        // Closing the sheet leaves the library, not the book, on top.
        assertEquals(Library, NavigationHolder.peekTop())

        // Back on the book: the same order, now with the ID of a payment sent through WhatsApp.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click("Version numérique (PDF)")
        // Choosing the format again reopens the existing order's reference rather than creating
        // another order (checked again below).
        waitShows("Référence : $reference")
        type("ID de transaction", "MP240517")
        click("J'ai payé : envoyer l'ID")
        waitShows("Preuve reçue")
        assertEquals("MP240517", order.getJSONArray("proofs").getJSONObject(0).getString("transaction_id"))
        // Ten seconds of the compose clock: the sheet's checks run, yet the order is still unpaid.
        compose.mainClock.advanceTimeBy(10_000)
        assertTrue(!shows("Paiement validé"))
        // Still the same single order, and `status` keeps "en_attente" until it is marked paid.
        assertEquals(listOf(order), books.orders)
        assertEquals("en_attente", order.getString("status"))

        books.markPaid(reference)
        // Each check moves the clock one second, so the sheet's next check can see the paid
        // status.
        waitFor { compose.mainClock.advanceTimeBy(1_000); shows("Paiement validé") }
        click("Continuer")
        assertEquals(Library, NavigationHolder.peekTop())
        click("Python pas à pas")
        waitShows("Cet ouvrage est dans votre bibliothèque.")
        click("Lire l'ouvrage")
        // Once owned, the book opens on its full "/pdf" URL under its plain title.
        assertEquals(Pdf(backend.baseUrl() + "api/ouvrages/python-pas-a-pas/pdf", "Python pas à pas"), NavigationHolder.peekTop())
    }

    @Test
    fun aSignedOutBuyerBuysOnceSignedIn() {
        openBook("Comptabilité OHADA")
        // Signed out, choosing a format creates no order.
        click("Version papier · 12 USD")
        // A signed-out buyer is sent to ScreenOther instead.
        assertEquals(ScreenOther, NavigationHolder.peekTop())
        assertTrue(books.orders.isEmpty())

        signIn()
        // After signing in, settling navigation brings back the book the purchase started from,
        // identified by its slug.
        NavigationHolder.settleNavigation()
        assertEquals(BookDestination("comptabilite-ohada-exercices"), NavigationHolder.peekTop())
        // Each check idles the main looper by 100 ms until the resumed purchase has placed its
        // order.
        waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); books.orders.isNotEmpty() }
        // Paper: the first delivery mode the book offers.
        assertEquals("retrait", books.orders.single().getString("delivery_mode"))
    }

    @Test
    fun anIncompleteProfileIsSentToTheAccountScreen() {
        // A user with `profile_complete` false, added to the backend so it can log in.
        val user = JSONObject().put("id", 2).put("name", "Bola Mputu").put("email", "bola@example.org").put("profile_complete", false)
        backend.users.add(user)
        signIn(user)
        openBook("Python pas à pas")
        click("Version numérique (PDF)")
        // The purchase is held back and the account screen opens.
        waitFor { NavigationHolder.peekTop() == ScreenAccount }
        // The purchase waits as the pending action, with no order placed and no payment data set.
        assertTrue(NavigationHolder.pendingAction is PurchaseAction)
        assertTrue(books.orders.isEmpty())
        assertNull(PaymentStateHolder.paymentData.value)
    }

    /** The file PdfOpener caches for [url]: cacheDir/pdf/<sha1(url)>.pdf. */
    private fun cachedPdf(url: String) = java.io.File(app.cacheDir, "pdf/" + java.security.MessageDigest.getInstance("SHA-1")
        .digest(url.toByteArray()).joinToString("") { "%02x".format(it) } + ".pdf")

    @Test
    fun theExcerptOpensInTheReaderFromItsCachedFile() {
        openBook("Python pas à pas")
        click("Lire l'extrait gratuit")
        // Robolectric has no PdfRenderer: the reader says so once the file is cached.
        waitShows("Ce document ne peut pas être affiché.")
        assertTrue(shows("Extrait : Python pas à pas"))
        val file = cachedPdf(backend.baseUrl() + "api/ouvrages/python-pas-a-pas/extrait.pdf")
        // The cached file is a real PDF from the backend: it begins with the "%PDF" header and
        // contains the book's title.
        assertTrue(file.readText().startsWith("%PDF") && file.readText().contains("python pas a pas", ignoreCase = true))
    }

    @Test
    fun aSignedOutReaderIsToldTheBookIsForItsBuyers() {
        val url = backend.baseUrl() + "api/ouvrages/python-pas-a-pas/pdf"
        val error = mutableStateOf<String?>(null)
        // PdfOpener runs directly with fresh state holders and no session, so the request for the
        // full book carries no token.
        runBlocking { PdfOpener(url, app, error, mutableStateOf<PdfRenderer?>(null), mutableIntStateOf(0)).run() }
        assertEquals("Ce fichier est réservé aux inscrits.", error.value)
        // The refusal leaves neither the cached file nor its ".part" partial file behind.
        assertTrue(!cachedPdf(url).exists() && !java.io.File(cachedPdf(url).path + ".part").exists())
    }

    @Test
    fun coversSendTheTokenToTheApiHostOnly() {
        // The memory cache is emptied so the cover is really requested from the backend.
        AppStorage.imageCache.evictAll()
        signIn()
        launch("/ouvrages")
        waitShows("Python pas à pas")
        // The backend logs each cover request as "<slug> <Authorization value>", so this entry
        // proves the token was sent.
        waitFor { "python-pas-a-pas Bearer " + ApiClient.authToken in books.coverRequests }
        val url = backend.baseUrl() + "api/ouvrages/python-pas-a-pas/couverture"
        // The disk cache names the file after the hex SHA-1 of the cover URL, under cacheDir/img.
        val key = java.security.MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        waitFor { java.io.File(app.cacheDir, "img/$key").exists() }
        // The same stand-in under another host name is not the API host: no token.
        loadBitmap(url.replace("127.0.0.1", "localhost"), 100)
        // "-" is the entry logged for a request with no Authorization header.
        assertEquals("python-pas-a-pas -", books.coverRequests.last())
    }
}
