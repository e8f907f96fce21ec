/*
 * Small values StateSetter's callbacks build: the image address a field edits (ImageUrl, read back
 * by the image block) and the DisposableEffect result that forgets a pending value when its effect
 * leaves the composition (OnDisposeResult).
 */
package app.tutoring

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** An image's address as typed. */
@JvmInline
value class ImageUrl(val url: String)

/** On dispose, clears [state] (a pending request or callback), so nothing answers it once its screen is gone. */
class OnDisposeResult(private val state: MutableState<*>) : DisposableEffectResult {
    constructor(@Suppress("UNUSED_PARAMETER") scope: DisposableEffectScope, state: MutableState<*>) : this(state)

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        (state as MutableState<Any?>).value = null
    }
}
