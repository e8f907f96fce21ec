package com.pellador.app

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.MultipartPart
import app.content.SessionManager
import app.tutoring.AppState
import app.tutoring.DefaultTheme
import app.tutoring.FileUploadCoroutine2
import app.tutoring.SendMessageCoroutine
import app.tutoring.SupervisorScreens
import app.tutoring.encadreurLookup
import app.tutoring.loadNewMessages
import backend.Backend
import backend.SupervisorRoutes
import backend.ThesisWorkRoutes
import java.io.ByteArrayInputStream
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
    private val backend = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<PelladorApp>()
    private val user = backend.user("amani@example.org")
    private val vrm get() = ThesisWorkRoutes.state(user)
    private val doc = Uri.parse("content://docs/chapitre1.docx")
    private var scenario: ActivityScenario<MainActivity>? = null

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        listOf("encadreur", "messages", "files").forEach { vrm.remove(it) }
        ApiClient.authToken = backend.login(user)
        SessionManager.setCurrentUser(Backend.publicUser(user))
        ErrorMessages.errorState.value = null
        SupervisorScreens.etat.value = SupervisorRoutes.withSupervisors(JSONObject().put("project", JSONObject().put("title", "Mon mémoire")), user)
        shadowOf(app.contentResolver).registerInputStreamSupplier(doc) { ByteArrayInputStream(ByteArray(40) { 7 }) }
    }

    @After
    fun close() {
        scenario?.close()
        DefaultTheme.sharedUri.value = null
        AppState.saving.value = false
    }

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent.setComponent(ComponentName(app, MainActivity::class.java)))
        compose.waitForIdle()
    }

    private fun share() = launch(Intent(Intent.ACTION_SEND).setType("application/msword").putExtra(Intent.EXTRA_STREAM, doc))

    private fun pick(name: String) {
        compose.onNodeWithText("Qui vous accompagne ?").assertExists()
        compose.onNodeWithText(name).performClick()
        waitFor { !AppState.saving.value }
    }

    @Test
    fun sharedFileFiledInTheChosenFolder() {
        share()
        compose.onNodeWithText("Brouillons").performClick()
        compose.onNodeWithText("Ranger dans « Brouillons »").performClick()
        waitFor { DefaultTheme.sharedUri.value == null }
        assertEquals("Fichier rangé.", ErrorMessages.errorState.value)
        assertEquals("fichiers", AppState.screen.value)
        assertEquals("brouillons", vrm.getJSONArray("files").getJSONObject(0).getString("folder"))
    }
}
