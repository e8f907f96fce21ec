/*
 * The payment sheet's actions: its large title, the WhatsApp hand-off (wa.me with the support number
 * and a prefilled message) and the mobile-money request (POST payments/mobile-money, no path being
 * named by the code), which leaves the sheet waiting for the confirmation like a sent proof.
 */
package app.books

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import app.services.Analytics
import com.pellador.app.PelladorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import org.json.JSONObject

@Composable
fun ScreenTitle(text: String, size: Int) {
    Text(text, color = AppTheme.currentColors().text, fontSize = size.sp, fontFamily = AppTheme.DisplayFontFamily, fontWeight = FontWeight.Bold)
}

/** Opens WhatsApp on the support number with the item, its price and the payment reference (ExternalIntentAction 0). */
fun openWhatsApp(context: Context, payload: JSONObject, reference: String) {
    ExternalIntentAction(payload, reference, context).invoke()
}

/** Asks for a mobile-money payment of [reference] from [phone]; the sheet then waits for the status. */
fun requestMobileMoneyPayment(
    scope: CoroutineScope, busy: MutableState<Boolean>, payload: JSONObject, reference: String,
    phone: MutableState<String>, error: MutableState<String?>, pending: MutableState<Boolean>,
) {
    if (phone.value.filter { it.isDigit() }.length < 9) return ErrorMessages.showMessage("Saisissez votre numéro mobile money.")
    DeferredUiAction(scope, busy, payload, reference, phone, error, pending).invoke()
}

/** The request itself (DeferredUiAction kind 0, which has set [busy]): POST payments/mobile-money. */
class MobileMoneyPaymentCoroutine(
    private val payload: JSONObject, private val reference: String, private val phone: MutableState<String>,
    private val error: MutableState<String?>, private val pending: MutableState<Boolean>, private val busy: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PelladorApp.applicationScope.launch { Analytics.log("pay_mobile_money", null, null, JsonUtils.string("title", payload), null) }
        try {
            val reply = ApiClient.postJson("payments/mobile-money", JsonUtils.jsonOf("reference" to reference, "phone" to phone.value))
            error.value = JsonUtils.string("message", reply)
            pending.value = true
        } catch (e: NetworkException) {
            ErrorMessages.showMessage(e.message ?: "Erreur.")
        } finally {
            busy.value = false
        }
    }
}
