/*
 * Robolectric tests of the tutoring side: the course catalogue (search, categories, paging, "my
 * courses"), course pages and outlines, chapters and their TPs, the course chat and message
 * threads, the paid-course payment sheet and certificate downloads. The compose rule starts
 * MainActivity for each test. `signIn` then adds a fresh learner to the shared test backend and
 * sets the session directly. Screens are reached either from the menu or by pushing a route on
 * NavigationHolder. Effects are made to run by `until`, which advances the compose clock on every
 * check, and results are read from CourseRoutes' lists of enrolments, reads, submissions, messages
 * and payments. `forget` clears the app-wide navigation and upsell state after each test.
 */
package com.pellador.app

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import app.books.CatalogDestination
import app.books.ChatRoute
import app.books.ThreadRoute
import app.books.ChapterRoute
import app.books.CourseRoute
import app.books.LearnRoute
import app.books.NavigationHolder
import app.books.PaymentStateHolder
import app.content.ApiClient
import app.content.SessionManager
import backend.CourseRoutes
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    private val backend = TestBackend.server
    /**
     * A getter, so `CourseRoutes.of` runs again on every access instead of being kept from
     * construction.
     */
    private val courses get() = CourseRoutes.of(backend)

    /**
     * Outer rule: the start writes are in place before the activity starts.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    /**
     * This rule starts MainActivity before the test body runs, so `signIn` happens with the
     * activity already up and `compose.activity` available to the shadows.
     */
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** A new learner signed in the way the app does (the stand-in's token, saved by SessionManager). */
    private fun signIn(): JSONObject {
        // With 3 users and a random draw of 0.5 the id is 1000 + 3 + 50000 = 51003; the random
        // part makes it unlikely to collide with a learner left by an earlier test, whose
        // enrolments and reads would otherwise count for this one.
        val id = 1000 + backend.users.size + (Math.random() * 100000).toInt()
        val user = JSONObject().put("id", id).put("name", "Apprenant $id").put("email", "a$id@example.org")
            .put("role", "etudiant").put("is_mentor", false).put("profile_complete", true)
        backend.users.add(user)
        // A real token from the backend, so the app's authorised requests are accepted.
        val token = backend.login(user)
        // What SessionManager.saveSession stores (its config sync waits on the main thread).
        ApiClient.authToken = token
        // The app gets its own copy of the user JSON, so nothing it changes on the current user
        // reaches the backend's record; any payment data left over is cleared as well.
        compose.runOnUiThread { SessionManager.setCurrentUser(JSONObject(user.toString())); PaymentStateHolder.paymentData.value = null }
        return user
    }

    /** What a test leaves in the app-wide objects (a gate's remembered target, the upsell) would steer the next one. */
    @After
    fun forget() = compose.runOnUiThread {
        // Run on the UI thread, since these holders back state that compose reads.
        NavigationHolder.currentScreen.value = null
        NavigationHolder.pendingAction = null
        // The back stack returns to its CertificationTab root.
        NavigationHolder.resetStack(app.books.CertificationTab)
        app.books.UpsellController.upsellState.value = null
    }

    /** waitFor, with the compose clock (animations, effects' delays) moving on too. */
    private fun until(condition: () -> Boolean) = waitFor { compose.mainClock.advanceTimeBy(50); condition() }

    /**
     * Substring match returning a boolean, so `until` can poll it.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = until { shows(text) }

    private fun open(route: app.books.CourseState) {
        // Pushing the route goes straight to a screen without the menus; it is done on the UI
        // thread because it changes navigation state.
        compose.runOnUiThread { NavigationHolder.pushScreen(route) }
        compose.waitForIdle()
    }

    /** The catalogue as a user opens it: the home's menu, then "Tutorats". */
    private fun openCatalogue() {
        compose.openFromMenu("Tutorats")
        compose.waitForIdle()
    }

    /** Lets delayed work on the main looper (the search's debounce) run. */
    private fun pass(ms: Long) {
        // Only the compose clock moves; the 400 ms used below are enough for the search's debounce
        // to fire.
        compose.mainClock.advanceTimeBy(ms)
    }

    @Test
    fun catalogueSearchesAfterTypingAndFiltersByCategory() {
        signIn()
        openCatalogue()
        waitShown("Rédaction scientifique")
        compose.onNodeWithText("Rechercher un tutorat").performTextInput("python")
        // Typing alone does not filter until the debounce fires.
        pass(400)
        until { shows("Python pour débutants") && !shows("Rédaction scientifique") }
        // The field is now found by its content, "python"; replacing that content with "" clears
        // the search.
        compose.onNodeWithText("python").performTextReplacement("")
        pass(400)
        waitShown("Rédaction scientifique")
        // A category filter applies on its own, with no typing.
        compose.onNodeWithText("Informatique").performClick()
        until { shows("Excel : les bases") && !shows("Rédaction scientifique") }
    }

    @Test
    fun catalogueListsMyCoursesAndSaysWhenASearchFindsNothing() {
        val user = signIn()
        // Enrolled in course 1 with chapter 101 read: 1 of the course's 4 chapters gives "25 %".
        courses.enroll(user.getInt("id"), 1)
        courses.markRead(user.getInt("id"), 101)
        openCatalogue()
        // My course, with how far I have read it (1 chapter of 4), above the catalogue, which no longer lists it.
        waitShown("Mes cours (1)")
        waitShown("Continuer · 25 %")
        // Exactly one node carries the title: the course shows under "Mes cours" and no longer in
        // the catalogue below.
        assertEquals(1, compose.onAllNodes(hasText("Rédaction scientifique")).fetchSemanticsNodes().size)
        compose.onNodeWithText("Rechercher un tutorat").performTextInput("astrophysique")
        pass(400)
        waitShown("Aucun cours ne correspond à votre recherche.")
        // An empty search still shows its count and its query, and keeps the "Mes cours" section.
        assertTrue(shows("0 résultat(s)") && shows("Résultats pour « astrophysique »") && shows("Mes cours (1)"))
        // No paging button is offered for an empty result.
        assertFalse(shows("Voir plus") || shows("Afficher plus"))
        compose.onNodeWithText("Rédaction scientifique").performClick()
        // A course of mine opens on its outline (LearnRoute), not on its public page.
        until { NavigationHolder.peekTop() == LearnRoute("redaction-scientifique") }
    }

    @Test
    fun catalogueRowOpensTheCoursePage() {
        signIn()
        openCatalogue()
        waitShown("Excel : les bases")
        compose.onNodeWithText("Excel : les bases").performClick()
        // A course the learner has not joined opens its public page (CourseRoute).
        until { NavigationHolder.peekTop() == CourseRoute("excel-bases") }
    }

    @Test
    fun outlineChapterRowOpensTheChapter() {
        val user = signIn()
        courses.enroll(user.getInt("id"), 1)
        open(LearnRoute("redaction-scientifique"))
        waitShown("Formuler la problématique")
        compose.onNodeWithText("Formuler la problématique").performClick()
        // The row opens chapter 102 of that course.
        until { NavigationHolder.peekTop() == ChapterRoute(102, "redaction-scientifique") }
    }

    @Test
    fun catalogueFooterShowsTheNextPage() {
        // Eight copies of the first course, with ids 9001–9008 and slugs "essai-1" to "essai-8",
        // make the catalogue long enough for a further page.
        val extra = (1..8).map { n ->
            JSONObject(courses.courses[0].toString()).put("id", 9000 + n).put("slug", "essai-$n").put("title", "Cours d'essai $n").put("description", "")
        }
        courses.courses.addAll(extra)
        try {
            signIn()
            openCatalogue()
            waitShown("Rédaction scientifique")
            // The scroll is retried until the list has composed the "Voir plus" button.
            until { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Voir plus")) }.isSuccess }
            // By its action: a banner above the list (offline) can push the button under the tab bar.
            compose.onNodeWithText("Voir plus").performSemanticsAction(SemanticsActions.OnClick)
            // The last added course appears only once the next page has loaded.
            until { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Cours d'essai 8")) }.isSuccess }
            waitShown("Cours d'essai 8")
        } finally {
            // Removed in `finally`, so a failure here still leaves later tests with the original
            // catalogue.
            courses.courses.removeAll(extra)
        }
    }

    @Test
    fun freeEnrolmentIsStoredAndContinueOpensTheFirstUnreadChapter() {
        val user = signIn()
        open(CourseRoute("excel-bases"))
        waitShown("Commencer gratuitement")
        // The button may lie below the fold, so it is scrolled to before the click.
        compose.onNodeWithText("Commencer gratuitement").performScrollTo().performClick()
        until { NavigationHolder.peekTop() == LearnRoute("excel-bases") }
        // The free enrolment is stored for course 3, and the outline replaces the course page.
        assertTrue(courses.isEnrolled(user, 3))
        // Nothing read yet: TutorialCardContent offers "Commencer" (the first unread chapter).
        waitShown("Commencer")
        compose.onNodeWithText("Commencer").performClick()
        // "Commencer" opens chapter 401, the course's first chapter, none being read yet.
        until { NavigationHolder.peekTop() == ChapterRoute(401, "excel-bases") }
        // Opening the chapter records it as read on the backend.
        until { courses.read(user).contains(401) }
    }

    @Test
    fun previewOutlineEnrolsForFreeFromItsCard() {
        val user = signIn()
        open(LearnRoute("excel-bases"))
        // Not enrolled, the outline opens in preview mode.
        waitShown("Mode aperçu : la première partie est gratuite.")
        compose.onNodeWithText("M'inscrire gratuitement").performScrollTo().performClick()
        waitShown("Commencer gratuitement")
        compose.onNodeWithText("Commencer gratuitement").performScrollTo().performClick()
        // The card's free sign-up leads to the course page's button, which stores the enrolment in
        // course 3.
        until { courses.isEnrolled(user, 3) }
        waitShown("Votre progression : 0 %")
    }

    @Test
    fun paidCourseGivesUnpaidPaymentDataAndNoEnrolment() {
        val user = signIn()
        openCatalogue()
        waitShown("Python pour débutants")
        compose.onNodeWithText("Python pour débutants").performScrollTo().performClick()
        // A paid course's button carries its price.
        waitShown("Suivre ce tutorat · 15 $")
        compose.onNodeWithText("Suivre ce tutorat · 15 $").performScrollTo().performClick()
        // Polling waits until the sheet holds a payment reply and shows a tutoring reference,
        // which starts with "TUT-".
        until { PaymentStateHolder.paymentData.value != null && shows("Référence : TUT-") }
        val reply = PaymentStateHolder.paymentData.value!!
        assertTrue(reply.getBoolean("requires_payment"))
        assertEquals("en_attente", reply.getJSONObject("payment").getString("status"))
        assertTrue(shows("Payer par WhatsApp") && shows("Envoyez 15 $ par mobile money"))
        compose.onNodeWithText("Ouvrir WhatsApp").performScrollTo().performClick()
        // The WhatsApp button starts an activity whose data is the link it opened.
        val whatsapp = shadowOf(compose.activity.application).nextStartedActivity.data!!
        // The link goes to wa.me, and its prefilled text ends with the price and the payment's
        // reference.
        assertTrue(whatsapp.host == "wa.me" && whatsapp.getQueryParameter("text")!!.endsWith("(15 $). Référence : " + reply.getJSONObject("payment").getString("reference")))
        // While the payment is pending, course 2 is not joined, and the backend keeps the payment
        // as "en_attente".
        assertFalse(courses.isEnrolled(user, 2))
        assertTrue(courses.payments.any { it.getInt("user_id") == user.getInt("id") && it.getString("status") == "en_attente" })
        // Once the payment is settled (test code only), the sheet's poll confirms it and its button opens the outline.
        courses.enroll(user.getInt("id"), 2)
        waitShown("Paiement validé")
        compose.onNodeWithText("Continuer").performScrollTo().performClick()
        until { NavigationHolder.peekTop() == LearnRoute("python-debutant") }
        waitShown("Votre progression : 0 %")
        // Enrolled, the outline's "Mentor" opens the course chat with its tutor.
        compose.onNodeWithText("Mentor").performScrollTo().performClick()
        // The chat route holds course 2, tutor 11, the tutor's name and the course title, with
        // null as its last argument.
        until { NavigationHolder.peekTop() == ChatRoute(2, 11, "Patrick Mbuyi", "Python pour débutants", null) }
    }

    @Test
    fun chapterPastThePreviewShowsThePreviewEnd() {
        signIn()
        // Chapter 201 lies past the free preview, and this learner is not enrolled.
        open(ChapterRoute(201, "redaction-scientifique"))
        waitShown("Vous avez terminé l'aperçu gratuit.")
        assertTrue(shows("Continuer le tutorat"))
    }

    @Test
    fun nextChapterOpensAndReadingIsStored() {
        val user = signIn()
        courses.enroll(user.getInt("id"), 1)
        open(ChapterRoute(101, "redaction-scientifique"))
        waitShown("Chapitre suivant")
        // Opening a chapter stores it as read.
        until { courses.read(user).contains(101) }
        compose.onNodeWithText("Chapitre suivant").performClick()
        until { NavigationHolder.peekTop() == ChapterRoute(102, "redaction-scientifique") }
        until { courses.read(user).contains(102) }
    }

    @Test
    fun tpHandedInWithTextAndFileIsStored() {
        val user = signIn()
        courses.enroll(user.getInt("id"), 1)
        open(ChapterRoute(102, "redaction-scientifique"))
        waitShown("Chapitre suivant")
        // The chapter's page is a WebView somewhere under the decor view; the search below finds
        // it.
        val web = compose.activity.window.decorView.webView()!!
        // A tap on the page's TP link is sent to the WebView's client, which opens the hand-in
        // form for TP 501.
        compose.runOnUiThread { shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap("pellador-app://tp?id=501")) }
        waitShown("Rendre le TP")
        compose.onNodeWithText("Votre réponse").performTextInput("Constat, paradoxe, question.")
        compose.onNodeWithText("Joindre un fichier").performClick()
        val file = File(compose.activity.cacheDir, "plan.txt").apply { writeText("Mon plan") }
        val shadow = shadowOf(compose.activity)
        // The shadow returns the picker launched by "Joindre un fichier", and the result with the
        // file's URI is delivered back to it.
        val asked = shadow.nextStartedActivityForResult
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitShown("Fichier joint")
        compose.onNodeWithText("Envoyer mon travail").performClick()
        until { courses.submissions.any { it.getInt("user_id") == user.getInt("id") } }
        val stored = courses.submissions.last { it.getInt("user_id") == user.getInt("id") }
        assertEquals(501, stored.getInt("tp_id"))
        assertEquals("Constat, paradoxe, question.", stored.getString("content"))
        // 8 is the byte length of "Mon plan" (eight ASCII characters), showing that the file's
        // content was uploaded.
        assertEquals(8, stored.getInt("file_size"))
    }

    // The input row's buttons are pressed through their click action: right after typing, a touch there was
    // now and then lost once other tests had run in the same JVM.

    /** The chat's text field (found by its placeholder while empty) and the clickable nodes left or right of it. */
    private var box = androidx.compose.ui.geometry.Rect.Zero
    /**
     * The field is matched by its bounds, because its placeholder text disappears as soon as
     * something is typed.
     */
    private val field = SemanticsMatcher("the chat's field") { it.boundsInRoot == box } and hasSetTextAction()
    /**
     * A button beside the field overlaps the field vertically and lies wholly to its left or
     * right; the 1 px slack accepts touching edges. With box.left = 40, a button whose right edge
     * is at 41 counts as left.
     */
    private fun inputButton(left: Boolean) = compose.onAllNodes(hasClickAction() and SemanticsMatcher("beside the field") { n ->
        val b = n.boundsInRoot
        b.top < box.bottom && b.bottom > box.top && (if (left) b.right <= box.left + 1 else b.left >= box.right - 1)
    })[0]

    /** A file the system picker hands back to the activity's pending GetContent. */
    private fun pickFile(name: String, text: String) {
        val file = File(compose.activity.cacheDir, name).apply { writeText(text) }
        val shadow = shadowOf(compose.activity)
        // Earlier launches queued on the shadow are skipped until the GET_CONTENT request made by
        // the attach button.
        var asked = shadow.nextStartedActivityForResult
        while (asked.intent.action != Intent.ACTION_GET_CONTENT) asked = shadow.nextStartedActivityForResult
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun courseChatSendsTextRefusesBlankAndStoresAFile() {
        val user = signIn()
        open(CourseRoute("redaction-scientifique"))
        waitShown("Poser une question au tuteur")
        compose.onNodeWithText("Poser une question au tuteur").performScrollTo().performClick()
        until { NavigationHolder.peekTop() is ChatRoute }
        waitShown("Posez votre question au tuteur")
        // The box is measured while the field is still empty and can be found by its "Message"
        // placeholder.
        box = compose.onNode(hasSetTextAction() and hasText("Message")).fetchSemanticsNode().boundsInRoot
        // The send button, right of the field, is disabled while the field is empty and stays
        // disabled for whitespace only.
        inputButton(false).assertIsNotEnabled()
        compose.onNode(field).performTextInput("   ")
        inputButton(false).assertIsNotEnabled()
        compose.onNode(field).performTextReplacement("Faut-il une revue de littérature ?")
        inputButton(false).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        until { courses.messages.any { it.getInt("sender_id") == user.getInt("id") } }
        waitShown("Faut-il une revue de littérature ?")
        val text = courses.messages.last()
        // The stored message is tied to course 1 and to this learner.
        assertEquals(1, text.getInt("course_id"))
        assertEquals(user.getInt("id"), text.getInt("learner_id"))
        // The left button attaches a file.
        inputButton(true).performSemanticsAction(SemanticsActions.OnClick)
        pickFile("plan.txt", "Mon plan")
        // The attachment is the learner's second message, and its 8 bytes are those of "Mon plan".
        until { courses.messages.count { it.getInt("sender_id") == user.getInt("id") } == 2 }
        assertEquals(8, courses.messages.last().getInt("file_size"))
        waitShown("Télécharger")
    }

    @Test
    fun threadFromTheMessagesTabStoresAMessageTiedToAChapter() {
        val user = signIn()
        courses.enroll(user.getInt("id"), 1)
        open(LearnRoute("redaction-scientifique"))
        compose.onNode(hasText("Messages") and hasClickAction()).performClick()
        waitShown("Mireille Tshala")
        // The thread row is the node carrying both the course title and the tutor's name.
        compose.onNode(hasText("Rédaction scientifique") and hasText("Mireille Tshala")).performClick()
        // The thread id is "t1-" followed by the learner's id.
        until { NavigationHolder.peekTop() == ThreadRoute("t1-" + user.getInt("id")) }
        waitShown("Formuler la problématique")
        // Choosing the chapter ties the message to chapter 102, as checked below.
        compose.onNodeWithText("Formuler la problématique").performClick()
        compose.onNodeWithText("Votre message").performTextInput("Mon paradoxe est-il clair ?")
        waitShown("Mon paradoxe est-il clair ?")
        compose.onNodeWithText("Envoyer").performSemanticsAction(SemanticsActions.OnClick)
        until { courses.messages.any { it.getInt("sender_id") == user.getInt("id") } }
        val stored = courses.messages.last()
        assertEquals("Mon paradoxe est-il clair ?", stored.getString("content"))
        assertEquals(102, stored.getInt("chapter_id"))
        waitShown("Mon paradoxe est-il clair ?")
    }

    @Test
    fun aThreadSendThatFailsKeepsTheText() {
        signIn()
        // No thread exists with this id, so the screen reports it missing and sending fails.
        open(ThreadRoute("t1-999999"))
        waitShown("Discussion introuvable.")
        compose.onNodeWithText("Votre message").performTextInput("Bonjour")
        compose.onNodeWithText("Envoyer").performClick()
        // Nothing is stored, a retry is offered, and the typed text stays in the field.
        until { courses.messages.none { it.getString("content") == "Bonjour" } && shows("Réessayer") }
        assertTrue(compose.onAllNodes(hasSetTextAction() and hasText("Bonjour")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun finishedCourseShowsItsCertificateAndDownloadsItsPdf() {
        val user = signIn()
        val id = user.getInt("id")
        courses.enroll(id, 1)
        // With all four chapters read and TP 501 handed in, the course counts as finished and the
        // outline shows the certificate.
        for (chapter in listOf(101, 102, 201, 202)) courses.markRead(id, chapter)
        courses.submissions.add(JSONObject().put("user_id", id).put("tp_id", 501).put("content", "Ma réponse").put("file_name", JSONObject.NULL).put("version", 1).put("date", "01/01/2027 10:00"))
        open(LearnRoute("redaction-scientifique"))
        waitShown("Certificat de tutorat")
        // The certificate number includes the learner's id, e.g. "CERT-1-51003" for learner 51003.
        assertTrue(shows("N° CERT-1-$id"))
        compose.onNodeWithText("Télécharger le PDF").performScrollTo().performClick()
        val manager = shadowOf(compose.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The PDF goes through the system DownloadManager: one request, titled after the
        // certificate number and pointing at the certificate's API URL.
        until { manager.requestCount == 1 }
        val request = shadowOf(manager.getRequest(0))
        assertEquals("certificat-CERT-1-$id.pdf", request.title)
        assertEquals(backend.baseUrl() + "api/certificats/CERT-1-$id", request.uri.toString())
    }

    @Test
    fun courseChatDownloadsTheTutorsAttachment() {
        val user = signIn()
        // A message from sender 0, not the learner, carrying an attachment named "corrige.txt" in
        // this learner's chat for course 1.
        courses.messages.add(JSONObject().put("id", courses.messages.size + 1).put("course_id", 1).put("learner_id", user.getInt("id")).put("sender_id", 0)
            .put("content", "").put("chapter_id", JSONObject.NULL).put("file_name", "corrige.txt").put("file_size", 3).put("created_at", "2027-01-01 10:00:00"))
        open(CourseRoute("redaction-scientifique"))
        waitShown("Poser une question au tuteur")
        compose.onNodeWithText("Poser une question au tuteur").performScrollTo().performClick()
        waitShown("corrige.txt")
        compose.onNodeWithText("Télécharger").performClick()
        val manager = shadowOf(compose.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        until { manager.requestCount == 1 }
        val request = shadowOf(manager.getRequest(0))
        assertEquals("corrige.txt", request.title)
        // The file is fetched by the message's id, which equals the list's size once the message
        // is added.
        assertEquals(backend.baseUrl() + "api/messages/fichier/" + courses.messages.last().getInt("id"), request.uri.toString())
    }

    /** A tap on a link of the chapter's page. */
    private fun tap(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Depth-first search of the view tree, returning the first WebView found or null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }
}
