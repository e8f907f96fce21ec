/*
 * Counts the progress value up from 1 to the number of items, one step every 70 ms. Three items
 * reach 3 after about 210 ms, and an empty list leaves the value unchanged.
 */
package app.books

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ProgressCounterTask(private val items: List<*>, private val progress: MutableState<Int>) {
    suspend fun run() {
        val count = items.size
        for (i in 1..count) {
            delay(70L)
            progress.value = i
        }
    }
}
