/*
 * Posts a JSON payload tagged with the key under "k" and routes the reply. A requires_payment
 * flag, in either a success body or a NetworkException body, triggers onPaymentRequired and hands
 * that body to PaymentStateHolder. Otherwise, success plays a sound and calls onSuccess, and
 * failure stores the exception message. The loading flag is then cleared.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.PaymentStateHolder
import app.books.SoundPlayer
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import org.json.JSONObject

internal suspend fun SubmitPaymentCoroutine(
    path: String,
    payload: JSONObject,
    key: String,
    onPaymentRequired: () -> Unit,
    onSuccess: (JSONObject) -> Unit,
    errorMessage: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    try {
        // org.json's put modifies the caller's payload object itself before it is sent.
        val json = ApiClient.postJson(path, payload.put("k", key))
        if (JsonUtils.optFlag("requires_payment", json)) {
            onPaymentRequired()
            PaymentStateHolder.setPaymentData(json, null)
        } else {
            SoundPlayer.playSuccess()
            onSuccess(json)
        }
    } catch (exception: NetworkException) {
        // The error body may still ask for a payment
        val response = exception.response
        if (response != null && JsonUtils.optFlag("requires_payment", response)) {
            onPaymentRequired()
            PaymentStateHolder.setPaymentData(response, null)
        } else {
            errorMessage.value = exception.message
        }
    }
    // Runs after both the success path and the NetworkException path; any other exception type
    // propagates before this line runs.
    loading.value = false
}
