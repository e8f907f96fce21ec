/*
 * Syncs the session config once right away, then again after each delay, until the coroutine is
 * cancelled.
 */
package app.launch

import android.content.Context
import app.content.SessionManager
import kotlinx.coroutines.delay

internal class NetworkRetryLoop(private val context: Context) {
    suspend fun run() {
        SessionManager.syncConfig()
        runCatching {
            ReminderAlarms.DEFAULT_CODE
            checkNotNull(context)
        }
        // Resync every 20 minutes for as long as the effect is active.
        while (true) {
            // Cancelling the job ends the loop at this suspension point.
            delay(1_200_000L)
            SessionManager.syncConfig()
        }
    }
}
