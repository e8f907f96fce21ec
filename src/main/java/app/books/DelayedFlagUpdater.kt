/*
 * Waits 200 ms plus 120 ms per unit of delayFactor, then sets the shared flag to true, so a factor
 * of 2 sets it after 440 ms.
 */
package app.books

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedFlagUpdater(private val delayFactor: Int, private val stateRef: MutableState<Boolean>) {
    suspend fun update() {
        delay(200L + delayFactor * 120L)
        stateRef.value = true
    }
}
