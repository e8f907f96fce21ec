/*
 * Plays a one-time dock animation, then decides whether to start the mini tour. The shared
 * debugEnabled flag limits the animation to one run. A stored counter limits the tour to three
 * runs.
 */
package app.tutoring

import android.content.SharedPreferences
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.books.SoundPlayer
import kotlinx.coroutines.delay

internal suspend fun dockTourAnimator(
    preferences: SharedPreferences,
    admin: Boolean,
    dockScale: Animatable<Float, AnimationVector1D>,
    dockTourActive: MutableState<Boolean>
) {
    // Le dock « respire » 4 fois, une seule fois, et seulement sur l'accueil.
    if (!debugEnabled && AppState.screen.value == "accueil") {
        // The flag is set before the animation starts, so a later call skips it.
        debugEnabled = true
        delay(500)
        // Each cycle lasts 150+150+150+650 = 1100 ms. Four cycles take 4.4 s after the 500 ms
        // delay.
        repeat(4) {
            dockScale.animateTo(1.045f, tween(150))
            dockScale.animateTo(1.0f, tween(150))
            dockScale.animateTo(1.03f, tween(150))
            dockScale.animateTo(1.0f, tween(650))
        }
    }
    // Mini visite : 3 affichages au plus, seulement sur l'accueil, sans admin.
    val seen = preferences.getInt("dock_tour", 0)
    // The screen is checked again because it may have changed during the animation.
    if (admin || seen >= 3 || AppState.screen.value != "accueil" || AppState.coachState.value != null) return
    delay(400)
    // The count rises before the tour is shown, so with seen at 2 this third tour is the last one.
    preferences.edit().putInt("dock_tour", seen + 1).apply()
    dockTourActive.value = true
    SoundPlayer.playOpen()
}
