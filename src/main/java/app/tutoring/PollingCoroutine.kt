/*
 * Refreshes the message list on a fixed ten-second interval until the calling coroutine is
 * cancelled.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.services.Analytics
import kotlinx.coroutines.delay

/**
 * Refreshes the messages every 10 seconds, starting after a first 10 second delay.
 */
suspend fun PollingCoroutine(sessionId: String, messages: SnapshotStateList<Any?>, pendingState: MutableState<Any?>, loadingState: MutableState<Any?>) {
    delay(10000)
    // The loop has no exit condition; delay is a cancellation point, so cancelling the launching
    // scope is what stops it.
    while (true) { Analytics.refreshMessages(sessionId, messages, pendingState, loadingState); delay(10000) }
}
