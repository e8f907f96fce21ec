/*
 * Runs on each lifecycle resume, using resumedState as a flag kept between resumes so only returns
 * after the first one reload the store.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.books.SyncState

internal class ResumeEffectHandler(
    private val controller: SyncState,
    private val resumedState: MutableState<Boolean>,
    private val kind: Int,
) : Function1<LifecycleResumePauseEffectScope, ResetHandler> {

    // The first resume only marks the state; later resumes trigger a reload.
    override fun invoke(lifecycleResumeEffectScope: LifecycleResumePauseEffectScope): ResetHandler {
        if (resumedState.value) {
            controller.incrementRetry()
        } else {
            resumedState.value = true
        }
        // Kind 0 gives a ResetHandler with 0; any other kind gives 1.
        return ResetHandler(if (kind == 0) 0 else 1)
    }
}
