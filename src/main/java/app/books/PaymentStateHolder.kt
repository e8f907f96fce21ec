/*
 * Holds the payment sheet's JSON payload in observable Compose state, plus the callback to run
 * when the sheet is dismissed.
 */
package app.books

import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

/** Données de la sheet de paiement et rappel associé. */
object PaymentStateHolder {
    val paymentData = mutableStateOf<JSONObject?>(null)

    var onDismiss: (() -> Unit)? = null

    fun setPaymentData(payload: JSONObject, onDismissCallback: (() -> Unit)?) {
        onDismiss = onDismissCallback
        paymentData.value = payload
    }

    /** Closes the sheet ("Continuer", "Fermer" or a swipe) and runs the dismiss callback once. */
    fun close() {
        val callback = onDismiss
        onDismiss = null
        paymentData.value = null
        callback?.invoke()
    }
}
