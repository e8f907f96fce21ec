/*
 * The effects and lambdas that ComposeUtils.mainScreen remembers: the snackbar of ErrorMessages,
 * the per-process set-up that needs a Context, the user's notification job and profile check,
 * page-view tracking, back navigation, and the animated screen switch.
 */
package app.launch

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.books.CourseState
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.content.User
import app.launch.AnimatedScreenContent.content
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows [message] in the snackbar, then clears it unless a newer one replaced it meanwhile. */
class ShowMessageEffect(
    private val message: String?,
    private val snackbar: SnackbarHostState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (message == null) return
        snackbar.showSnackbar(message)
        if (ErrorMessages.errorState.value == message) ErrorMessages.errorState.value = null
    }
}

/** Per-process state that needs a Context, set once the UI is up. */
class ContextInitializer(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        context.applicationContext
        return scope.onDispose {}
    }
}

/** Signed in: the notification job and permission; signed out: cancels them, leaves private tabs. */
class UserSyncEffect(
    private val user: User?,
    private val activity: Activity?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = NotifierJobScheduler(user, activity).run()
}

/** Sends a signed-in user with an incomplete profile to the profile form. */
class UserStatusEffect(private val user: User?, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedStateUpdate(user)
}

/** Reports each screen shown. */
class NavigationEffect(private val screen: CourseState, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = screenTrackingAction(screen)
}

/** System back: one screen back. */
class BackPressHandler(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = NavigationHolder.popBack()
}

/** The screen switch: the new screen fades in as the old one fades out. */
class RouteMapper(@Suppress("UNUSED_PARAMETER") kind: Int) :
    (AnimatedContentTransitionScope<CourseState>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<CourseState>) = fadeIn() togetherWith fadeOut()
}

object HomeLambdas {
    val navGraph: @Composable AnimatedContentScope.(CourseState) -> Unit = { state -> content(state) }
}

/** Stops a resume effect's job when the screen pauses or leaves. */
internal class JobDisposable(scope: LifecycleResumePauseEffectScope, job: Job) :
    LifecyclePauseOrDisposeEffectResult by scope.onPauseOrDispose({ job.cancel() })
