/*
 * Polls payment status every 5 seconds for up to 120 rounds, about ten minutes. It sets paid on
 * "valide", or a refusal message on "refuse".
 */
package app.books

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.json.JsonUtils
import kotlinx.coroutines.delay

internal suspend fun pollPaymentStatus(
    enabled: MutableState<Boolean>,
    reference: String,
    paid: MutableState<Boolean>,
    status: MutableState<String?>
) {
    // enabled is checked only here, so clearing it elsewhere doesn't stop the loop.
    if (!enabled.value) return
    repeat(120) {
        delay(5000)
        // Network or parse failures become null, and polling continues.
        val result = runCatching {
            ApiClient.requestJson(
                "payments/status?reference=" + ApiClient.urlEncode(reference),
                cache = false
            ).let { JsonUtils.optField("status", it) }
        }.getOrNull()
        // Any other status keeps polling. After 120 rounds nothing is changed.
        when (result) {
            "valide" -> {
                paid.value = true
                enabled.value = false
                return
            }
            "refuse" -> {
                status.value = "Paiement refusé. Écrivez-nous sur WhatsApp avec votre référence."
                enabled.value = false
                return
            }
        }
    }
}
