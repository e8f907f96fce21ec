/*
 * The thesis-offer purchase around PaymentCheckCoroutine: the confirmation the user gives before a
 * full purchase (shown by the shell's dialog overlay while pending), and a new try.
 */
package app.tutoring

import androidx.compose.runtime.mutableStateOf
import com.pellador.app.PelladorApp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.json.JSONObject

object PaymentConfirm {
    /** The offer awaiting the user's answer, and where the answer goes. */
    val pending = mutableStateOf<Pair<JSONObject, CompletableDeferred<Boolean>>?>(null)

    fun answer(ok: Boolean) {
        pending.value?.second?.complete(ok)
        pending.value = null
    }
}

/** Asks the user to confirm the purchase of [payload]; false when they decline. */
suspend fun confirmPayment(payload: JSONObject): Boolean {
    val answer = CompletableDeferred<Boolean>()
    PaymentConfirm.pending.value = payload to answer
    return answer.await()
}

/** Runs the purchase of [what] again (e.g. once a supervisor is chosen). */
fun retryPayment(payload: JSONObject, what: String) {
    PelladorApp.applicationScope.launch { PaymentCheckCoroutine(what, payload).run() }
}
