/*
 * Passes the received scope and a ScaleOffsetAnimator built from the loading and entry states to
 * e1.b_2.I.
 */
package app.tutoring

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Lance le traitement suspendu sur la portée reçue, avec les deux états capturés.
class CollectFlowCoroutine(
    val `$loading`: MutableState<Float>,
    val `$entry`: MutableState<Float>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.awaitEachGesture { with(ScaleOffsetAnimator(`$loading`, `$entry`)) { animate() } }
    }

}
