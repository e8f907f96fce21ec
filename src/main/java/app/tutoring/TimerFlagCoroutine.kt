/*
 * Waits minutes × 120 milliseconds and then sets the flag to true; 5 gives 600 ms.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun timerFlag(minutes: Int, flag: MutableState<Boolean>) {
    delay(minutes * 120L)
    flag.value = true
}
