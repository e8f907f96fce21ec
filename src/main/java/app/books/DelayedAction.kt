/*
 * Suspends 650 milliseconds, then runs the wrapped action in the calling coroutine.
 */
package app.books

import kotlinx.coroutines.delay

internal class DelayedAction(private val action: () -> Unit) {
    suspend fun run() {
        delay(650L)
        action()
    }
}
