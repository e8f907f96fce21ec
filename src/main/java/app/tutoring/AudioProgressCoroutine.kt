/*
 * Polls the current media player every 200 ms while playback is flagged as running and writes the
 * position as a 0 to 1 fraction.
 */
package app.tutoring

import android.media.MediaPlayer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun audioProgressCoroutine(playing: MutableState<Any?>, player: MutableState<Any?>, progress: MutableFloatState) {
    while (playing.value as Boolean) {
        // For example, position 15000 ms out of a duration of 30000 ms gives 0.5. A missing player
        // or a zero duration leaves progress unchanged.
        val mp = player.value as MediaPlayer?
        if (mp != null && mp.duration > 0) progress.floatValue = mp.currentPosition.toFloat() / mp.duration
        delay(200L)
    }
}
