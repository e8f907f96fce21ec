/*
 * Starts a payment for the kind named by what: kinds other than abonnement must first pass
 * confirmPayment, then vrm/payer is called and a reply flagged requires_payment goes to
 * PaymentStateHolder.
 */
package app.tutoring

import app.content.ApiClient
import app.content.NetworkException
import app.books.ErrorMessages
import app.books.PaymentStateHolder
import app.books.SoundPlayer
import app.json.JsonUtils
import org.json.JSONObject

class PaymentCheckCoroutine(
    private val what: String,
    private val payload: JSONObject
) {
    suspend fun run() {
        try {
            // Subscriptions skip the confirmation step
            if (what != "abonnement") {
                // A false result ends the run with no request and no message.
                if (!confirmPayment(payload)) return
            }
            val response = ApiClient.postJson("vrm/payer", JsonUtils.jsonOf("what" to what))
            if (JsonUtils.hasKey("requires_payment", response)) {
                val pendingData = response
                val listener: () -> Unit = {}
                PaymentStateHolder.setPaymentData(pendingData, listener)
            }
        } catch (exc: NetworkException) {
            val resp = exc.response
            when {
                // A failed reply carrying choose_encadreur stores a retryPayment call with the
                // same payload and kind as the dialog's pending action, then shows the dialog.
                resp != null && JsonUtils.hasKey("choose_encadreur", resp) -> {
                    AppState.scope = { retryPayment(payload, what) }
                    SoundPlayer.playOpen()
                    AppState.saving.value = true
                }
                else -> ErrorMessages.showMessage(exc.message ?: "Erreur.")
            }
        }
    }
}
