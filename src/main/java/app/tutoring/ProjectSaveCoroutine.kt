/*
 * Advances a multi-step project form one step per call, first flushing the collected answers
 * through TutoringTools.safeCall. On the last step it clears the saved draft preferences only if
 * that flush succeeded, plays a sound, shows a message, returns to the home screen and calls
 * onDone.
 */
package app.tutoring

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.books.SoundPlayer
import app.books.showMessage
import app.tutoring.CoachScreens as TutoringTools

suspend fun projectSaveCoroutine(projects: List<Map<String, Any?>>, prefs: SharedPreferences, onDone: () -> Unit, answers: SnapshotStateMap<String, String>, step: MutableIntState) {
    val flushed = TutoringTools.safeCall(answers)
    // With 3 projects, steps 0 and 1 only advance, and the call made at step 2 finishes the form.
    if (step.intValue < projects.size - 1) {
        step.intValue++
    } else {
        // Last step: the local draft is dropped only once the save went through.
        if (flushed) prefs.edit().clear().apply()
        SoundPlayer.playSuccess()
        // The wording depends on whether the save went through, because without it the project
        // stays only on the device.
        showMessage(if (flushed) "Projet enregistré !" else "Projet gardé sur ce téléphone.")
        AppState.screen.value = "accueil"
        onDone()
    }
}

/** The coroutine block MediaActionLauncher (variant 1) launches: one projectSaveCoroutine call. */
internal class ProjectSaveCoroutine(
    private val projects: List<Map<String, Any?>>, private val prefs: SharedPreferences, private val onDone: () -> Unit,
    private val answers: SnapshotStateMap<String, String>, private val step: MutableIntState,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = projectSaveCoroutine(projects, prefs, onDone, answers, step)
}
