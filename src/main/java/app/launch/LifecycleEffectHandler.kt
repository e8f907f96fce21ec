/*
 * A single function object whose behavior depends on kind. Kind 0 starts the periodic config sync
 * and returns a JobDisposable that holds the job and the resume-effect scope. Every other kind
 * checks the install-permission state and may ask for it, then returns an EmptyCallback.
 */
package app.launch

import android.content.Context
import android.os.Build
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.books.EmptyCallback
import app.content.DownloadState
import app.content.UpdateChecker
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

internal class LifecycleEffectHandler(
    private val kind: Int,
    private val context: Context,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val ctx = context
        return when (kind) {
            0 -> {
                // The job is launched in the application-wide scope instead of the effect's own
                // scope.
                val job = PelladorApp.applicationScope.launch { NetworkRetryLoop(ctx).run() }
                JobDisposable(p1 as LifecycleResumePauseEffectScope, job)
            }

            else -> {
                // Below API 26 there is no canRequestPackageInstalls check, so the permission
                // state alone decides.
                if (UpdateChecker.state.value == DownloadState.NeedsPermission &&
                    (Build.VERSION.SDK_INT < 26 || ctx.packageManager.canRequestPackageInstalls())
                ) {
                    PelladorApp.applicationScope.launch { UpdateChecker.request(ctx) }
                }
                EmptyCallback()
            }
        }
    }
}
