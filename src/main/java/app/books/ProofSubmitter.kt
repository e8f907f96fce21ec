/*
 * Posts a payment proof (the reference, the transaction ID typed by the user and the current
 * user's name) to payments/proof, then reports the result through the caller's Compose states. The
 * caller picks which states receive the message, the success flag and the final loading reset.
 */
package app.books

import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.services.Analytics
import app.books.ErrorMessages
import app.services.JsonUtils
import com.pellador.app.PelladorApp
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import org.json.JSONObject

class ProofSubmitter() : suspend (CoroutineScope) -> Unit {
    private var block: suspend () -> Unit = {}

    /** The block DeferredUiAction kind 1 launches: [submitProof] with these arguments. */
    @Suppress("UNCHECKED_CAST")
    constructor(payload: JSONObject, reference: String, transactionIdState: MutableState<*>, messageState: MutableState<*>, successState: MutableState<*>, loadingState: MutableState<*>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) : this() {
        block = { submitProof(payload, reference, transactionIdState as MutableState<String>, messageState as MutableState<String?>, successState as MutableState<Boolean>, loadingState as MutableState<Boolean>) }
    }

    override suspend fun invoke(scope: CoroutineScope) = block()

    suspend fun submitProof(payload: JSONObject, reference: String, transactionIdState: MutableState<String>, messageState: MutableState<String?>, successState: MutableState<Boolean>, loadingState: MutableState<Boolean>) {
        val title = JsonUtils.stringOrNull("title", payload)
        // Launched on the app-wide scope, so the log runs apart from this suspend call.
        PelladorApp.applicationScope.launch { Analytics.log("pay_proof", null, null, title, null) }
        try {
            val payer = SessionManager.currentUser?.name
            // The payer is null when no user is in session.
            val proofParams = JsonUtils.jsonOf("reference" to reference, "transaction_id" to transactionIdState.value, "payer_name" to payer)
            val response = ApiClient.postJson("payments/proof", proofParams)
            messageState.value = JsonUtils.stringOrNull("message", response)
            // Success is set even when the response has no message.
            successState.value = true
        } catch (error: NetworkException) {
            ErrorMessages.showMessage(error.message ?: "Erreur.")
        }
        // Runs after both success and a caught NetworkException, but is skipped if another
        // exception escapes.
        loadingState.value = false
    }
}
