package com.pellador.app

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.NavigationHolder
import app.books.Offer
import app.books.Offers
import app.content.SessionManager
import app.tutoring.NavigationAction
import backend.Backend
import backend.OfferRoutes
import kotlinx.coroutines.runBlocking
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
    private val offers = OfferRoutes.of(backend)
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun launch() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    private fun signIn() = runBlocking {
        val user = backend.user("amani@example.org")
        SessionManager.saveSession(JSONObject().put("user", Backend.publicUser(user).put("token", backend.login(user))))
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun offersOfATypeListAndOpen() {
        launch()
        compose.runOnIdle { NavigationAction(7).invoke() }
        waitFor { shows("Rédacteur technique") }
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("stage")) }
        waitFor { shows("Stage en analyse de données") && !shows("Rédacteur technique") }
        compose.onNodeWithText("Stage en analyse de données").performClick()
        compose.waitForIdle()
        assertEquals(Offer("stage-data-kinshasa"), NavigationHolder.peekTop())
        compose.runOnIdle { NavigationHolder.pushScreen(Offers("benevolat")) }
        waitFor { shows("Aucune offre pour l'instant") }
    }
}
