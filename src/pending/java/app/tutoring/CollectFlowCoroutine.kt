/*
 * Passes the received scope and a ScaleOffsetAnimator built from the loading and entry states to
 * e1.b_2.I.
 */
package app.tutoring

import androidx.compose.runtime.MutableState

// Lance le traitement suspendu sur la portée reçue, avec les deux états capturés.
class CollectFlowCoroutine(
    val `$loading`: MutableState<Any?>,
    val `$entry`: MutableState<Any?>,
) : suspend (m0.F_2) -> Unit {

    override suspend fun invoke(scope: m0.F_2) {
        e1.b_2.I(scope, ScaleOffsetAnimator(`$loading`, `$entry`))
    }

}
