package com.pellador.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): the manifest's Application, then the launcher activity, against the
 * backend stand-in; prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    init {
        TestBackend.server
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        println("Backend stand-in: ${TestBackend.server.baseUrl()}")
        println(compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
    }
}
