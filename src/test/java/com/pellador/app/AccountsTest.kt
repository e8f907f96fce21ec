/*
 * Drives the sign-in, sign-up, password-reset, logout, profile and Google flows through
 * MainActivity under Robolectric, by clicking and typing on the Compose semantics tree. Each test
 * checks the app's side (SessionManager, ApiClient.authToken, NavigationHolder, ErrorMessages,
 * shared preferences) and also the in-memory backend's users, sessions and codes. Every test
 * starts the activity itself through ActivityScenario, so the compose rule is an empty one that
 * attaches to whatever activity is running. The backend keeps the JSONObjects it was given and
 * changes them in place, so a test that holds the user from newUser sees the server's updates on
 * it. close() resets the shared objects after every test, so the next one starts signed out on
 * CertificationTab.
 */
package com.pellador.app

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.CertificationTab
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.books.ScreenAccount
import app.books.ScreenOther
import app.content.ApiClient
import app.content.SessionManager
import app.tutoring.NavigationAction
import backend.AccountRoutes
import google.GoogleStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tall 400 by 900 dp screen lets most wizard controls fit on screen; click and touch still try
 * to scroll in case one does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AccountsTest {
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    /**
     * applyStartWrites wraps the compose rule (order 0 is outermost), so its setup is in place
     * before any activity composes.
     */
    @get:Rule(order = 0)
    val writes = applyStartWrites

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Replaced on each launch; theSignUpDraftOutlivesARestart closes its first scenario itself and
     * launches again, so close() only closes the latest one.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        // Waiting for idle lets the first composition settle before any node is looked up.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java))
        compose.waitForIdle()
    }

    @After
    fun close() {
        // The session, back stack, error message and Google account live outside the activity, so
        // each is reset for the next test; the wait lets the UI absorb this before the scenario
        // closes.
        SessionManager.clearSession()
        NavigationHolder.resetStack(CertificationTab)
        ErrorMessages.errorState.value = null
        GoogleStandIn.account = null
        compose.waitForIdle()
        scenario?.close()
    }

    /**
     * Substring matching lets part of a longer label or message find its node; the single-node
     * calls fail if several nodes match.
     */
    private fun node(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text, substring = true)
    /**
     * Scrolling is tried first and its failure is swallowed when the node has no scrollable
     * parent; the semantic OnClick is then fired directly, and each helper ends with waitForIdle
     * so the next lookup sees the recomposed tree.
     */
    private fun click(text: String) = node(text).also { runCatching { it.performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick).also { compose.waitForIdle() }
    /**
     * Requiring both the text and a click action picks the clickable node over a plain label, and
     * performClick sends a real click gesture instead of the semantics action.
     */
    private fun touch(text: String) = compose.onNode(hasText(text, substring = true) and hasClickAction()).also { runCatching { it.performScrollTo() } }.performClick().also { compose.waitForIdle() }
    private fun pick(text: String) = node(text).performSemanticsAction(SemanticsActions.OnClick).also { compose.waitForIdle() }
    private fun field(label: String) = compose.onNode(hasText(label) and hasSetTextAction())
    /**
     * performTextReplacement replaces the whole content, so typing over a refused value, as the
     * validation steps do, leaves no leftover text.
     */
    private fun type(label: String, text: String) = field(label).performTextReplacement(text).also { compose.waitForIdle() }
    /**
     * Only counts matches, so it answers false instead of failing when nothing matches, and it
     * never fails on several matches.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun message() = ErrorMessages.errorState.value

    /**
     * The id is the list size plus 100, so with 3 users already stored the new one gets 103;
     * complete sets whether the profile already counts as finished.
     */
    private fun newUser(email: String, password: String, complete: Boolean): JSONObject {
        val user = JSONObject().put("id", backend.users.size + 100).put("name", "Test Compte").put("email", email)
            .put("phone", "").put("password", password).put("role", "etudiant").put("is_mentor", false).put("profile_complete", complete)
        backend.users.add(user)
        return user
    }

    /** The menu's "Se connecter" opens the gate; "J'ai déjà un compte" the sign-in wizard. */
    private fun openLogin(identifier: String, password: String) {
        launch()
        // The tests expect selectTab(null) to bring up the account gate whose buttons are clicked
        // next.
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("J'ai déjà un compte")
        type("E-mail ou téléphone", identifier)
        type("Mot de passe", password)
        click("Me connecter")
    }

    /** Gate → sign-up, then steps 2 to 6 with their errors; [email] null takes the phone path. */
    private fun signUpUntilCreate(email: String?, phone: String) {
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("Créer mon compte gratuit")
        click("Créer mon compte avec mon e-mail")
        // The first Continuer runs with both name fields empty, so the step's own validation is
        // checked before real values go in.
        click("Continuer")
        assertTrue(shows("Le nom et le prénom sont obligatoires."))
        type("Nom *", "KABAMBA")
        type("Prénom *", "Nadia")
        click("Continuer")
        // A null email takes the no-email branch; otherwise an address without a domain is refused
        // first and the real one is typed after it.
        if (email == null) {
            click("Je n'ai pas d'e-mail")
        } else {
            type("E-mail", "nadia@")
            click("Continuer")
            assertTrue(shows("Adresse e-mail invalide."))
            type("E-mail", email)
            click("Continuer")
        }
        type("Téléphone", phone)
        click("Continuer")
        // A five-letter password is refused with the 8-character minimum before an accepted one is
        // typed.
        type("Mot de passe", "court")
        click("Continuer")
        assertTrue(shows("au moins 8 caractères"))
        type("Mot de passe", "motdepasse1")
        click("Continuer")
        click("Créer mon compte")
        assertTrue(shows("Situation : champ obligatoire."))
        // Picking the last Situation option closes the list, so the student option is no longer in
        // the tree; the occupation and then the terms check follow.
        touch("Situation")
        pick("Autre (sans parcours universitaire)")
        assertFalse(shows("Élève (primaire ou secondaire)"))
        type("Profession / activité", "Commerçante")
        click("Créer mon compte")
        assertTrue(shows("Vous devez accepter les conditions"))
        click("J'accepte les conditions")
        click("Créer mon compte")
    }

    @Test
    fun signUpWithAnEmailSignsInAndTheStandInHoldsTheAccount() {
        signUpUntilCreate("nadia@example.org", "")
        waitFor { SessionManager.currentUser != null }
        val stored = backend.user("nadia@example.org")!!
        assertEquals("Nadia KABAMBA", stored.getString("name"))
        assertEquals("Commerçante", stored.getJSONObject("profile").getString("occupation"))
        assertTrue(stored.getBoolean("profile_complete"))
        assertEquals(stored.getInt("id"), SessionManager.currentUser!!.id)
        // The back stack holds CertificationTab alone, and the signup preferences that carried the
        // draft are emptied.
        waitFor { NavigationHolder.backStack.toList() == listOf(CertificationTab) }
        assertTrue(app.getSharedPreferences("signup", 0).all.isEmpty())
    }

    @Test
    fun signUpWithAPhoneAsksTheSmsCode() {
        // The nine digits are typed bare; both the SMS prompt and the backend's code table use
        // them with the +243 prefix.
        signUpUntilCreate(null, "991234567")
        waitFor { shows("Entrez le code reçu par SMS") }
        assertTrue(shows("envoyé par SMS au +243991234567"))
        val code = AccountRoutes.otpCodes.getValue("+243991234567")
        // The wrong code always differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type("Code à 6 chiffres", if (code == "000000") "111111" else "000000")
        click("Valider le code")
        waitFor { shows("Code incorrect.") }
        assertNull(SessionManager.currentUser)
        type("Code à 6 chiffres", code)
        click("Valider le code")
        waitFor { SessionManager.currentUser != null }
        // The session user carries the full prefixed number, and the backend stored a user with
        // that number.
        assertEquals("+243991234567", SessionManager.currentUser!!.phone)
        assertTrue(backend.users.any { it.optString("phone") == "+243991234567" })
    }

    @Test
    fun theSignUpDraftOutlivesARestart() {
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("Créer mon compte gratuit")
        click("Créer mon compte avec mon e-mail")
        type("Nom *", "MUKENDI")
        // Seventy characters go in here; after the restart exactly 60 show, so the value comes
        // back cut to 60.
        type("Postnom", "N".repeat(70))
        type("Prénom *", "Joël")
        click("Continuer")
        // Closing the activity and resetting the stack stands for a restart: only state kept
        // outside both can carry the draft over.
        scenario?.close()
        NavigationHolder.resetStack(CertificationTab)

        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("Créer mon compte gratuit")
        // The relaunched sign-up resumes at the email step, and going back shows the saved names.
        assertTrue(shows("Votre adresse e-mail"))
        touch("Retour")
        assertTrue(shows("MUKENDI"))
        assertTrue(shows("N".repeat(60)))
        assertFalse(shows("N".repeat(61)))
    }

    @Test
    fun loginRefusesAWrongPasswordThenSignsIn() {
        openLogin("amani@example.org", "mauvais")
        waitFor { message() == "Identifiant ou mot de passe incorrect." }
        assertNull(ApiClient.authToken)
        type("Mot de passe", "secret123")
        click("Me connecter")
        waitFor { SessionManager.currentUser != null }
        assertEquals("amani@example.org", SessionManager.currentUser!!.email)
        // The token the app now holds is one for which the backend has a session.
        assertTrue(backend.sessions.containsKey(ApiClient.authToken))
        waitFor { NavigationHolder.peekTop() == CertificationTab }
    }

    @Test
    fun logoutEndsTheSessionHereAndOnTheStandIn() {
        // The phone identifier is typed with spaces and still signs in.
        openLogin("+243 81 000 0001", "secret123")
        waitFor { SessionManager.currentUser != null }
        val token = ApiClient.authToken!!
        // After this action the session, the token, the backend's session for the old token and
        // the token in the api preferences must all be gone.
        NavigationAction(23).invoke()
        waitFor { message() == "Vous êtes déconnecté." }
        assertNull(SessionManager.currentUser)
        assertNull(ApiClient.authToken)
        assertFalse(backend.sessions.containsKey(token))
        assertNull(app.getSharedPreferences("api", Context.MODE_PRIVATE).getString("token", null))
    }

    @Test
    fun passwordResetRefusesAWrongCodeThenSignsIn() {
        // The returned object is the backend's own record, read later for the new password and the
        // consumed code.
        val user = newUser("reset@example.org", "ancienmdp1", true)
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("J'ai déjà un compte")
        click("Mot de passe oublié ?")
        // A round trip to sign-in checks the reset screen's return link before the reset itself.
        click("Retour à la connexion")
        assertTrue(shows("Me connecter"))
        click("Mot de passe oublié ?")
        type("E-mail ou téléphone", "reset@example.org")
        click("Recevoir un code")
        waitFor { shows("Entrez le code reçu") }
        // Reset codes are keyed by the user's id, not by the identifier typed.
        val code = AccountRoutes.resetCodes.getValue(user.getInt("id"))
        type("Code à 6 chiffres", if (code == "000000") "111111" else "000000")
        type("Nouveau mot de passe", "nouveaump2")
        click("Enregistrer et me connecter")
        waitFor { message() == "Code incorrect ou expiré." }
        type("Code à 6 chiffres", code)
        click("Enregistrer et me connecter")
        waitFor { SessionManager.currentUser != null }
        assertEquals("nouveaump2", user.getString("password"))
        assertFalse(AccountRoutes.resetCodes.containsKey(user.getInt("id")))
    }

    @Test
    fun theProfileCompletionFormRefusesAMissingFieldThenSaves() {
        // profile_complete false makes the app open the completion form after sign-in.
        val user = newUser("nouveau@example.org", "motdepasse9", false)
        openLogin("nouveau@example.org", "motdepasse9")
        // Sign-in goes back home, and the root's delayedStateUpdate opens the form 700 ms later: the
        // clicks' waits for idle may already have run those 700 ms while the reply came.
        waitFor { SessionManager.currentUser != null && NavigationHolder.peekTop().let { it == CertificationTab || it == ScreenAccount } }
        // Advancing 800 ms passes the 700 ms delay in case the idle waits have not already run it.
        compose.mainClock.advanceTimeBy(800)
        waitFor { NavigationHolder.peekTop() == ScreenAccount }
        compose.waitForIdle()
        assertTrue(shows("DERNIÈRE ÉTAPE DE VOTRE INSCRIPTION"))
        waitFor { shows("Enregistrer") }
        click("Enregistrer")
        waitFor { message() == "Situation : champ obligatoire." }
        touch("Situation")
        pick("Autre (sans parcours universitaire)")
        type("Profession / activité", "Infirmier")
        click("Enregistrer")
        waitFor { user.getBoolean("profile_complete") }
        assertEquals("Infirmier", user.getJSONObject("profile").getString("occupation"))
        waitFor { NavigationHolder.peekTop() != ScreenAccount }
        // SaveProfileJob read the session again (SessionManager.refresh: GET app/me) before leaving the form.
        assertTrue(SessionManager.currentUser!!.profileComplete)
    }

    /** The gate's sign-in wizard with the Google stand-in listed as the device's provider. */
    private fun openGoogleLogin(email: String, name: String) {
        // install(app) makes GoogleStandIn available to the wizard; account holds the email and
        // display name it returns.
        GoogleStandIn.install(app)
        GoogleStandIn.account = arrayOf(email, name)
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("J'ai déjà un compte")
        click("Continuer avec Google")
    }

    @Test
    fun googleSignInCreatesTheAccountOnTheStandIn() {
        openGoogleLogin("grace@gmail.example", "Grace Google")
        waitFor { SessionManager.currentUser != null }
        // An unknown email signs up through Google with the google flag set, and the session takes
        // its name from the account.
        val stored = backend.user("grace@gmail.example")!!
        assertTrue(stored.getBoolean("google"))
        assertEquals("Grace Google", SessionManager.currentUser!!.name)
        assertTrue(backend.sessions.containsKey(ApiClient.authToken))
    }

    @Test
    fun googleSignInOfAPasswordAccountAsksItsPassword() {
        // An email registered with a password is not signed in through Google: the wizard asks for
        // the password with the identifier filled in.
        openGoogleLogin("amani@example.org", "Amani")
        waitFor { message() == "Ce compte a été créé avec un mot de passe : connectez-vous avec lui." }
        assertTrue(shows("Entrez le mot de passe de ce compte."))
        field("E-mail ou téléphone").assert(hasText("amani@example.org"))
        assertNull(ApiClient.authToken)
        type("Mot de passe", "secret123")
        click("Me connecter")
        waitFor { SessionManager.currentUser?.email == "amani@example.org" }
    }

    /** The sign-up wizard, its Google button ready (Google's stand-in listed). */
    private fun openSignUpWithGoogle() {
        GoogleStandIn.install(app)
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("Créer mon compte gratuit")
        // The Google button depends on SessionManager.googleClientId, so the wait comes before any
        // click on it.
        waitFor { SessionManager.googleClientId.value != null }
    }

    @Test
    fun googleSignUpClearsTheDraftAndSignsIn() {
        openSignUpWithGoogle()
        // No account is set at this point (close() clears it after each test), so the first click
        // must neither sign in nor post a message.
        click("S'inscrire avec Google")
        assertNull(SessionManager.currentUser)
        assertNull(message())
        GoogleStandIn.account = arrayOf("paul@gmail.example", "Paul Google")
        click("S'inscrire avec Google")
        waitFor { SessionManager.currentUser?.email == "paul@gmail.example" }
        assertTrue(app.getSharedPreferences("signup", 0).all.isEmpty())
        assertTrue(backend.user("paul@gmail.example")!!.getBoolean("google"))
    }

    @Test
    fun googleSignUpOfAPasswordAccountOpensSignInWithItsEmail() {
        openSignUpWithGoogle()
        GoogleStandIn.account = arrayOf("amani@example.org", "Amani")
        // For an existing password account, the Google sign-up opens sign-in with the email filled
        // in and no token.
        click("S'inscrire avec Google")
        waitFor { message() == "Ce compte a été créé avec un mot de passe : connectez-vous avec lui." && shows("Me connecter") }
        field("E-mail ou téléphone").assert(hasText("amani@example.org"))
        assertNull(ApiClient.authToken)
    }

    @Test
    fun theWizardsLinkSignUpAndSignIn() {
        launch()
        NavigationHolder.selectTab(null)
        compose.waitForIdle()
        click("J'ai déjà un compte")
        // After switching between the two wizards and back, the entry under the top of the back
        // stack must still be ScreenOther.
        click("Pas encore de compte ?")
        assertTrue(shows("S'inscrire avec Google"))
        click("J'ai déjà un compte")
        assertTrue(shows("Me connecter"))
        assertEquals(ScreenOther, NavigationHolder.backStack[NavigationHolder.backStack.size - 2])
    }

    @Test
    fun theMenusProfileLoadsTheAccountAndRefusesAMissingField() {
        openLogin("amani@example.org", "secret123")
        waitFor { SessionManager.currentUser != null && NavigationHolder.peekTop() == CertificationTab }
        // What the side menu's "Mon profil" line runs.
        NavigationAction(1).invoke()
        compose.waitForIdle()
        waitFor { shows("Enregistrer") }
        // The form is filled from the signed-in account's stored names.
        field("Nom *").assert(hasText("Kabila"))
        field("Prénom *").assert(hasText("Amani"))
        // Saving without a situation is refused, and the backend's user still has no profile
        // object.
        click("Enregistrer")
        waitFor { message() == "Situation : champ obligatoire." }
        assertNull(backend.user("amani@example.org")!!.optJSONObject("profile"))
    }
}
