/*
 * Runs the update check for the stored context when it is called from a coroutine.
 */
package app.books

import android.content.Context
import app.content.UpdateChecker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SyncTask(private val context: Context, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        UpdateChecker.checkForUpdate(context)
    }
}
