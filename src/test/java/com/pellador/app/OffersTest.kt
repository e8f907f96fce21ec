/*
 * Robolectric UI tests for job offers, payment sheets, applications with a CV, course upsells and
 * the return to an offer after signing in, all against the shared backend server. Payments flow
 * through PaymentStateHolder.paymentData: it is non-null while the sheet is open and holds the
 * payment reference, which the tests use to read or change that payment on the server through
 * OfferRoutes. Status changes made on the server reach the sheet only through its timed poll,
 * which the tests drive by advancing the Compose main clock. The @After method clears the sheet's
 * state, its dismiss callback and stored applications, since these outlive each test.
 */
package com.pellador.app

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import android.app.Activity
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import app.books.ErrorMessages
import app.books.PaymentStateHolder
import app.tutoring.JsonNavigationAction
import android.net.Uri
import org.junit.Assert.assertTrue
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.NavigationHolder
import app.books.Offer
import app.books.Offers
import app.content.SessionManager
import app.tutoring.NavigationAction
import app.tutoring.AppState
import backend.AppRoutes
import backend.Backend
import backend.OfferRoutes
import backend.CourseRoutes
import app.books.UpsellController
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OffersTest {
    private val backend = TestBackend.server
    /**
     * Route helpers bound to the shared server; their payment and application stores are read
     * directly by the assertions.
     */
    private val offers = OfferRoutes.of(backend)
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    @get:Rule(order = 0)
    val writes = applyStartWrites

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    /**
     * Signs in a user already on the server, doing the session write through offMain.
     */
    private fun signIn() = offMain {
        val user = backend.user("amani@example.org")
        SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(user).put("token", backend.login(user))))
    }

    /**
     * Substring match, so a text inside a longer label or price line also counts.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @After
    fun close() {
        // Clearing the sheet's state inside runOnIdle closes it on the UI side before the activity
        // is closed.
        compose.runOnIdle { PaymentStateHolder.paymentData.value = null }
        compose.waitForIdle()
        scenario?.close()
        PaymentStateHolder.onDismiss = null
        offers.applications.clear()
    }

    @Test
    fun offersOfATypeListAndOpen() {
        launch()
        // Navigation action 7 opens the offers list without a type filter, where an offer of
        // another type is shown.
        compose.runOnIdle { NavigationAction(7).invoke() }
        waitFor { shows("Rédacteur technique") }
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("stage")) }
        // Filtering by "stage" must show the internship and hide the offer of the other type.
        waitFor { shows("Stage en analyse de données") && !shows("Rédacteur technique") }
        compose.onNodeWithText("Stage en analyse de données").performClick()
        compose.waitForIdle()
        assertEquals(Offer("stage-data-kinshasa"), NavigationHolder.peekTop())
        // A type with no offers shows the empty-state text.
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("benevolat")) }
        waitFor { shows("Aucune offre pour l'instant") }
    }

    /** Buys the thesis subscription from the app (JsonNavigationAction 8) and returns its reference. */
    private fun buySubscription(): String {
        signIn()
        launch()
        // The action opens the payment sheet; the wait ends when the sheet shows a reference
        // starting with "PAY-".
        compose.runOnIdle { JsonNavigationAction(8, JSONObject()).invoke() }
        waitFor { PaymentStateHolder.paymentData.value != null && shows("Référence : PAY-") }
        return PaymentStateHolder.paymentData.value!!.getString("reference")
    }

    private fun sendProof(id: String) {
        // performTextInput appends to what the field already holds, which the proof tests use to
        // build an ID in two steps.
        compose.onNode(hasSetTextAction() and hasText("ID de transaction")).performScrollTo().performTextInput(id)
        compose.onNodeWithText("J'ai payé : envoyer l'ID").performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Lets the 5 s status poll run until [text] shows. */
    private fun pollUntilShown(text: String) = waitFor { compose.mainClock.advanceTimeBy(1_000); shows(text) }

    /**
     * Pays the subscription through the sheet: a too-short ID is refused locally, a full one is
     * stored as a proof, and only a validation made on the server turns the sheet to "validated".
     */
    @Test
    fun subscriptionPaysThroughTheSheetUntilValidated() {
        val reference = buySubscription()
        val payment = offers.payments[reference]!!
        assertEquals("abonnement", payment.getString("what"))
        assertTrue(shows("Mémoire autonome · 30 jours") && shows("10 \$") && shows("≈ 28 000 FC"))
        sendProof("AB1")
        // "AB1" is refused before any request, so no proof is stored.
        assertEquals("Recopiez l'ID de transaction du SMS.", ErrorMessages.errorState.value)
        assertEquals(0, payment.getJSONArray("proofs").length())
        // Appending "2C" turns the field into "AB12C", which is accepted and stored as the proof's
        // transaction id.
        compose.onNode(hasSetTextAction() and hasText("ID de transaction")).performScrollTo().performTextInput("2C")
        compose.onNodeWithText("J'ai payé : envoyer l'ID").performScrollTo().performClick()
        waitFor { shows("Preuve reçue") }
        assertEquals("AB12C", payment.getJSONArray("proofs").getJSONObject(0).getString("transaction_id"))
        assertEquals("Amani Kabila", payment.getJSONArray("proofs").getJSONObject(0).getString("payer_name"))
        // Ten seconds of clock time pass with the payment still pending on the server, so the
        // sheet must not show it as validated yet.
        compose.mainClock.advanceTimeBy(10_000)
        assertTrue(!shows("Paiement validé"))
        offers.markPayment(reference, "valide")
        pollUntilShown("Paiement validé")
        compose.onNodeWithText("Continuer").performClick()
        waitFor { PaymentStateHolder.paymentData.value == null }
        // Opening the sheet and sending a proof must each leave an analytics event on the server.
        waitFor { AppRoutes.of(backend).events.map { it.getString("event") }.containsAll(listOf("pay_open", "pay_proof")) }
    }

    @Test
    fun refusedPaymentShowsItsMessage() {
        val reference = buySubscription()
        sendProof("TX99887")
        waitFor { shows("Preuve reçue") }
        offers.markPayment(reference, "refuse")
        // A payment refused on the server reaches the sheet through the same poll and shows the
        // refusal message.
        pollUntilShown("Paiement refusé. Écrivez-nous sur WhatsApp")
        compose.onNodeWithText("Fermer").performScrollTo().performClick()
        waitFor { PaymentStateHolder.paymentData.value == null }
    }

    @Test
    fun mobileMoneyRequestLeavesTheSheetWaiting() {
        val reference = buySubscription()
        compose.onNode(hasSetTextAction() and hasText("Numéro de téléphone")).performScrollTo().performTextInput("+243 810")
        compose.onNodeWithText("Payer 10", substring = true).performScrollTo().performClick()
        // "+243 810" is too short, so the request is refused with a message.
        assertEquals("Saisissez votre numéro mobile money.", ErrorMessages.errorState.value)
        compose.onNode(hasSetTextAction() and hasText("Numéro de téléphone")).performScrollTo().performTextInput(" 000 001")
        compose.onNodeWithText("Payer 10", substring = true).performScrollTo().performClick()
        waitFor { shows("Confirmez le paiement sur votre téléphone.") }
        // Appending " 000 001" gives "+243 810 000 001", stored with the plus sign and spaces
        // removed as "243810000001".
        assertEquals("243810000001", offers.payments[reference]!!.getString("mobile_money_phone"))
    }

    @Test
    fun offerPageSharesAndTakesAnApplicationWithACv() {
        signIn()
        launch()
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("stage")) }
        waitFor { shows("Stage en analyse de données") }
        compose.onNodeWithText("Stage en analyse de données").performClick()
        waitFor { shows("Banque du Congo") && shows("Postuler") }
        assertTrue(shows("Python") && shows("Rédaction scientifique"))
        compose.onNodeWithContentDescription("Partager").performClick()
        // Sharing starts a chooser; the real share intent is the one in its EXTRA_INTENT.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Stage en analyse de données · Banque du Congo\nhttps://pellador.example/opportunites/stage-data-kinshasa", shared.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNodeWithText("Postuler").performClick()
        waitFor { shows("Envoyer ma candidature") }
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextInput("Motivé.")
        // The last "Python" node is the skill chip in the application form, not the one in the
        // offer's description.
        compose.onAllNodesWithText("Python").onLast().performClick()
        compose.onNodeWithText("Joindre mon CV (PDF ou Word)").performScrollTo().performClick()
        val cv = java.io.File(app.cacheDir, "cv.pdf").apply { writeText("%PDF-1.4 cv") }
        // Answers the pending document-picker request with a file URI, as the system picker would.
        scenario!!.onActivity { a -> shadowOf(a).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cv))) } }
        waitFor { shows("CV joint : ") }
        compose.onNodeWithText("Envoyer ma candidature").performScrollTo().performClick()
        waitFor { shows("Candidature envoyée le") }
        val stored = offers.applications.single()
        // cv_size is the attached file's byte count: "%PDF-1.4 cv" is 11 bytes.
        assertEquals(listOf("Motivé.", "amani@example.org", "[\"Python\"]", 11), listOf(stored.getString("message"), stored.getString("email"), stored.getJSONArray("skills_have").toString(), stored.getInt("cv_size")))
    }

    @Test
    fun draftOfferSheetLeadsToThePayment() {
        signIn()
        launch()
        // Navigation action 6 opens the draft-offer sheet.
        compose.runOnIdle { JsonNavigationAction(6, JSONObject()).invoke() }
        waitFor { shows("OFFRE AUTONOME") }
        compose.onNodeWithText("Débloquer pour", substring = true).performScrollTo().performClick()
        waitFor { PaymentStateHolder.paymentData.value != null && shows("Référence : PAY-") }
        // Moving on to payment clears the stored draft, and the payment created is the
        // subscription.
        assertEquals(null, AppState.draft.value)
        val reference = PaymentStateHolder.paymentData.value!!.getString("reference")
        assertEquals("abonnement", offers.payments[reference]!!.getString("what"))
    }

    @Test
    fun upsellBannerSubscribesToThePaidCourse() {
        signIn()
        launch()
        // The home's menu leads to the catalogue ("Tutorats").
        compose.openFromMenu("Tutorats")
        waitFor { shows("Python pour débutants") }
        compose.onNodeWithText("Python pour débutants").performScrollTo().performClick()
        waitFor { shows("Suivre ce tutorat · 15 \$") }
        compose.onNodeWithText("Suivre ce tutorat · 15 \$").performScrollTo().performClick()
        // A course payment carries a reference starting with "TUT-" and stays "en_attente" until
        // paid.
        waitFor { PaymentStateHolder.paymentData.value != null && shows("Référence : TUT-") }
        assertEquals("en_attente", CourseRoutes.of(backend).payments.last().getString("status"))
        // Closed unpaid, the sheet leaves the course's outline in preview: its free chapter leads to the locked one.
        compose.onNodeWithText("Fermer").performScrollTo().performClick()
        waitFor { PaymentStateHolder.paymentData.value == null && shows("Installer Python") }
        compose.onAllNodesWithText("Installer Python").onLast().performScrollTo().performClick()
        waitFor { shows("Chapitre suivant") }
        compose.onNodeWithText("Chapitre suivant").performClick()
        // The chapter after the free one is locked and offers enrolment at the same price.
        waitFor { shows("La suite de ce cours est réservée aux inscrits.") && shows("S'inscrire · 15 \$") }
        compose.onNodeWithText("S'inscrire · 15 \$").performClick()
        waitFor { PaymentStateHolder.paymentData.value != null }
        assertEquals(null, UpsellController.upsellState.value)
        // Both sheets, from the banner and from the lock, create a payment for course 2, and
        // opening the second clears the upsell state.
        assertEquals(listOf(2, 2), CourseRoutes.of(backend).payments.takeLast(2).map { it.getInt("course_id") })
    }

    @Test
    fun signedOutPostulerSignsInThenComesBackToTheOffer() {
        SessionManager.clearSession()
        launch()
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("stage")) }
        waitFor { shows("Stage en analyse de données") }
        compose.onNodeWithText("Stage en analyse de données").performClick()
        waitFor { shows("Postuler") }
        compose.onNodeWithText("Postuler").performClick()
        waitFor { shows("J'ai déjà un compte") }
        compose.onNodeWithText("J'ai déjà un compte").performClick()
        waitFor { shows("Me connecter") }
        compose.onNode(hasSetTextAction() and hasText("E-mail ou téléphone")).performTextInput("amani@example.org")
        compose.onNode(hasSetTextAction() and hasText("Mot de passe")).performTextInput("secret123")
        compose.onNodeWithText("Me connecter").performClick()
        // After signing in, the app must land back on the offer that asked for it, with its apply
        // button shown.
        waitFor { SessionManager.currentUser != null && NavigationHolder.peekTop() == Offer("stage-data-kinshasa") && shows("Postuler") }
        compose.onNodeWithText("Postuler").performClick()
        waitFor { shows("Envoyer ma candidature") }
    }
}
