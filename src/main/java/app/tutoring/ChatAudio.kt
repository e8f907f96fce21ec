/*
 * The chat composables: the inline player of a voice message. A tap runs MediaActionLauncher 3 (a
 * MediaPlayer sending the Bearer token, then pause and play); the bar follows the
 * position (audioProgressCoroutine) and the player is released when the row leaves (ResourceCloser 1).
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppIcon

/**
 * Tapping loads and plays the voice message, then toggles between pause and play. The bar follows
 * the position while playing.
 */
@Composable
@JvmName("AudioPlayer")
fun AudioPlayer(url: String, tint: Color) {
    val context = LocalContext.current
    // Every state is keyed on `url`, so a new url starts with no player, not loading, stopped and
    // at 0 progress.
    val player = remember(url) { mutableStateOf<Any?>(null) }
    val loading = remember(url) { mutableStateOf<Any?>(false) }
    val playing = remember(url) { mutableStateOf<Any?>(false) }
    val progress = remember(url) { mutableFloatStateOf(0f) }
    // Hands the player state to ResourceCloser, whose disposal runs when the row leaves the
    // composition or `url` changes.
    DisposableEffect(url) { ResourceCloser(player) }
    // Restarts whenever `playing` changes, so the progress coroutine runs again with the new
    // state.
    LaunchedEffect(playing.value) { audioProgressCoroutine(playing, player, progress) }
    // Taps are ignored while loading, so a second tap cannot start another load.
    Row(
        Modifier.padding(top = 6.dp).clickable(enabled = loading.value != true) { MediaActionLauncher(player, loading, context, url, playing, progress).invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pause glyph shows while playing, and the play icon otherwise.
        if (playing.value == true) Text("\u275a\u275a", color = tint, fontSize = 14.sp) else AppIcon("play", tint, 22)
        Text(if (loading.value == true) "Chargement\u2026" else "\u00c9couter", Modifier.padding(horizontal = 8.dp), color = tint, fontSize = 13.sp)
        // Progress is read inside the lambda, so position updates redraw only the indicator.
        LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.width(110.dp), color = tint)
    }
}
