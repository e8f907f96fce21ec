/*
 * Posts a book purchase and routes the user according to the outcome. A reply containing
 * requires_payment is handed to PaymentStateHolder together with a payment prompt. Any other
 * successful reply opens the library screen. A network error asking for a profile queues a mode 1
 * PurchaseAction and opens the account screen, and other errors only show a message.
 */
package app.books

import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import app.launch.PaymentPrompt
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class BuyBookJob(
    private val requestBody: JSONObject,
    private val formatId: Int,
    private val slug: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // JSONObject.put changes requestBody itself and returns it, so the body stored for a
            // retry already carries format_id.
            val result = ApiClient.postJson("books/buy", requestBody.put("format_id", formatId))
            if (JsonUtils.hasKey("requires_payment", result)) {
                PaymentStateHolder.setPaymentData(result, PaymentPrompt(7))
                return
            }
            NavigationHolder.pushScreen(Library)
        } catch (e: NetworkException) {
            val response = e.response
            if (response != null && JsonUtils.hasKey("profile_required", response)) {
                // Retry the purchase after the profile has been completed
                NavigationHolder.pendingAction = PurchaseAction(formatId, 1, slug, requestBody)
                // When the error has no message, a default French prompt to complete the profile
                // is shown instead.
                ErrorMessages.showMessage(e.message ?: "Complétez votre profil.")
                NavigationHolder.pushScreen(ScreenAccount)
            } else {
                ErrorMessages.showMessage(e.message ?: "Erreur.")
            }
        }
    }
}
