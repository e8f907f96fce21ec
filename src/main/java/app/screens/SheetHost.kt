/*
 * The app-wide modal bottom sheets, laid by the main shell over every screen; each shows while its
 * state is set.
 */
package app.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.books.AppTheme
import app.books.PaymentOpenedEffect
import app.books.PaymentSheet
import app.books.PaymentStateHolder
import app.books.pollPaymentStatus
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import app.books.TutoratUi
import app.tutoring.AppState
import app.tutoring.ModalSheetContent
import app.tutoring.OfferAsk

/**
 * Composes every app-wide sheet on each recomposition, in a fixed order: the supervisor picker and
 * shared-file sheets, then the payment, draft-offer and prompt sheets. Each of the last three
 * shows only while its holder is non-null, so several can be composed at the same time. Closing
 * the draft or prompt sheet sets its AppState value back to null. Closing the payment sheet goes
 * through PaymentStateHolder.close.
 */
object SheetHost {
    @Composable
    fun bottomSheets() {
        app.tutoring.SupervisorScreens.PickerSheet()
        app.tutoring.SupervisorScreens.SharedFileSheet()
        // The payment sheet, while a reply flagged requires_payment is held (one per reference).
        val payment = PaymentStateHolder.paymentData.value
        // key() ties the remembered payment states to the reference. A reply with another
        // reference therefore starts from fresh states and restarts both effects, and a reply with
        // no reference gets the key "".
        if (payment != null) key(reference(payment)) { PaymentSheetHost(payment) }
        // A draft offer (OfferAsk) shows the offer sheet (ModalSheetContent variant 0) with the catalogue's prices.
        val draft = AppState.draft.value
        if (draft != null) DraftSheet(draft)
        // prompt holds a triple of the prompt, the catalogue and the payload, in that order.
        AppState.prompt.value?.let { PromptSheet(it.first, it.second, it.third) }
    }

    /** A prompt (CoachScreens.openPrompt): ModalSheetContent 1, its template filled with the project. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PromptSheet(prompt: JSONObject, catalog: JSONObject, payload: JSONObject) {
        val close = { AppState.prompt.value = null }
        // A missing template becomes "" and a missing project becomes an empty JSONObject before
        // buildPrompt fills the text.
        val text = TutoratUi.buildPrompt(catalog, JsonUtils.string("template", prompt) ?: "", JsonUtils.obj("project", payload) ?: JSONObject())
        val sheet = ModalSheetContent(prompt, payload, AppTheme.currentColors(), text, LocalContext.current)
        ModalBottomSheet(onDismissRequest = close) { sheet(null) }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun DraftSheet(draft: OfferAsk) {
        // The close lambda is remembered, so the same instance reaches both ModalSheetContent and
        // onDismissRequest on each recomposition.
        val close = remember { { AppState.draft.value = null } }
        // With no catalogue loaded, an empty object is used, and its "pricing" lookup falls back
        // to an empty object too.
        val catalog = TutoratUi.catalogJson ?: JSONObject()
        val sheet = ModalSheetContent(draft, AppTheme.currentColors(), catalog, JsonUtils.obj("pricing", catalog) ?: JSONObject(), close, 0)
        ModalBottomSheet(onDismissRequest = close) { sheet(null) }
    }

    /** The reply's reference, at its top level (vrm/payer) or in its payment object (souscrire). */
    private fun reference(payment: JSONObject): String =
        JsonUtils.string("reference", payment) ?: JsonUtils.string("reference", JsonUtils.obj("payment", payment)) ?: ""

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PaymentSheetHost(payment: JSONObject) {
        // This is the same lookup as the key in bottomSheets, so the effects below restart exactly
        // when the key changes.
        val reference = reference(payment)
        val scope = rememberCoroutineScope()
        val paid = remember { mutableStateOf(false) }
        val pending = remember { mutableStateOf(false) }
        val message = remember { mutableStateOf<String?>(null) }
        val phone = remember { mutableStateOf("") }
        val busy = remember { mutableStateOf(false) }
        val transactionId = remember { mutableStateOf("") }
        val polling = remember { mutableStateOf(true) }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(reference) { (PaymentOpenedEffect(payment, null) as suspend CoroutineScope.() -> Unit)(this) }
        LaunchedEffect(reference) { pollPaymentStatus(polling, reference, paid, message) }
        val sheet = PaymentSheet(
            AppTheme.currentColors(), payment, reference, JsonUtils.bool("mobile_money", payment), scope, LocalContext.current,
            paid, pending, message, phone, busy, transactionId,
        )
        // Dismissing goes through PaymentStateHolder.close rather than setting paymentData
        // directly.
        ModalBottomSheet(onDismissRequest = { PaymentStateHolder.close() }) { sheet.Content() }
    }
}
