/*
 * Runs the update check for the stored context when it is called from a coroutine.
 */
package app.books

import android.content.Context
import app.content.UpdateChecker

internal class LoadTask(private val context: Context) {
    suspend fun run() {
        UpdateChecker.checkForUpdate(context)
    }
}
