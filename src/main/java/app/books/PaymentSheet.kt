/*
 * Renders a scrollable payment sheet body in one of two modes, chosen by which constructor built
 * it. Mode 0 is a checkout driven by a JSON payload: a confirmation view once the payment flag is
 * set, otherwise price, reference, an optional mobile-money form and a WhatsApp flow whose
 * transaction ID ProofSubmitter posts. Mode 1 hands the whole body to SessionItemContent and sends
 * its answer to submitSessionItem. Every visible change comes from MutableState objects owned by
 * the caller, so the caller drives the sheet by writing them and observes button results through
 * them.
 */
package app.books

import android.content.Context
import app.services.JsonUtils
// pending import app.tutoring.SessionItemContent
import app.tutoring.SessionItemState
// pending import app.tutoring.submitSessionItem
import app.ui.VectorIcon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each constructor fills only the fields its mode reads and nulls the rest, so the nullable fields
 * are non-null exactly when kind matches their mode; Content relies on this with its !!
 * assertions.
 */
class PaymentSheet {
    /**
     * 0 for the payload checkout from the first constructor, 1 for the session-item flow from the
     * second; Content branches on this alone.
     */
    private val kind: Int
    private val styles: ThemeColors?
    private val sessionItem: SessionItemState?
    private val data: JSONObject?
    private val itemTitle: String?
    private val reference: String
    /**
     * In mode 0 it decides whether the phone form and its pay button appear above the WhatsApp
     * section; in mode 1 it is passed on to SessionItemContent.
     */
    private val isMobileMoney: Boolean
    /**
     * The caller's scope, in which button handlers launch network work; cancelling it cancels
     * submissions still running.
     */
    private val scope: CoroutineScope
    /**
     * Set only in mode 0, where opening WhatsApp needs it.
     */
    private val context: Context?
    private val entries: SnapshotStateList<JSONObject>?
    private val paymentState: MutableState<Boolean>?
    private val itemState: MutableState<JSONObject?>?
    private val pendingState: MutableState<Boolean>
    /**
     * Also a status line: while pending in mode 0, a non-null value replaces the default waiting
     * text.
     */
    private val errorState: MutableState<String?>
    /**
     * Written on every keystroke in the phone field and handed to requestMobileMoneyPayment.
     */
    private val phoneState: MutableState<String>
    /**
     * Passed to both primary buttons in mode 0; the WhatsApp button sets it to true on click, and
     * ProofSubmitter sets it to false when its attempt ends.
     */
    private val enabledState: MutableState<Boolean>
    /**
     * ProofSubmitter reads the current value when it builds the request.
     */
    private val transactionIdState: MutableState<String>?
    private val counterState: MutableIntState?

    constructor(styles: ThemeColors, data: JSONObject, reference: String, isMobileMoney: Boolean, scope: CoroutineScope, context: Context, paymentState: MutableState<Boolean>, pendingState: MutableState<Boolean>, errorState: MutableState<String?>, phoneState: MutableState<String>, enabledState: MutableState<Boolean>, transactionIdState: MutableState<String>) {
        // Mode 0, the payload checkout; the session-item fields are nulled below.
        kind = 0
        this.styles = styles
        this.data = data
        this.reference = reference
        this.isMobileMoney = isMobileMoney
        this.scope = scope
        this.context = context
        this.paymentState = paymentState
        this.pendingState = pendingState
        this.errorState = errorState
        this.phoneState = phoneState
        this.enabledState = enabledState
        this.transactionIdState = transactionIdState
        sessionItem = null
        itemTitle = null
        entries = null
        itemState = null
        counterState = null
    }

    /**
     * Mode 1 keeps the session item, its title, the item and entry states and the counter, and
     * leaves styles, data, context, paymentState and transactionIdState null.
     */
    constructor(sessionItem: SessionItemState, reference: String, itemTitle: String, isMobileMoney: Boolean, scope: CoroutineScope, itemState: MutableState<JSONObject?>, pendingState: MutableState<Boolean>, entries: SnapshotStateList<JSONObject>, counterState: MutableIntState, errorState: MutableState<String?>, phoneState: MutableState<String>, enabledState: MutableState<Boolean>) {
        kind = 1
        this.sessionItem = sessionItem
        this.reference = reference
        this.itemTitle = itemTitle
        this.isMobileMoney = isMobileMoney
        this.scope = scope
        this.itemState = itemState
        this.pendingState = pendingState
        this.entries = entries
        this.counterState = counterState
        this.errorState = errorState
        this.phoneState = phoneState
        this.enabledState = enabledState
        styles = null
        data = null
        context = null
        paymentState = null
        transactionIdState = null
    }

    /**
     * Every state read below triggers recomposition, so the sheet switches views as soon as the
     * caller or a handler writes one.
     */
    @Composable
    fun Content() {
        if (kind == 0) {
            // These assertions hold because only the constructor that sets kind to 0 assigns
            // styles and data.
            val colors = styles!!
            val payload = data!!
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).imePadding().padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // In mode 0 the confirmation view overrides everything else, including the pending
                // spinner.
                if (paymentState!!.value) {
                    Box(
                        modifier = Modifier.align(Alignment.CenterHorizontally).size(64.dp).clip(CircleShape).background(Color(0xFF16A34A)),
                        contentAlignment = Alignment.Center
                    ) {
                        VectorIcon(IconFactory.loadIcon("check", "M5 13l4 4L19 7", 2.5f), 34.dp, Color.White)
                    }
                    ScreenTitle("Paiement validé", size = 26)
                    Text("Votre accès est ouvert.", color = colors.textSecondary)
                    PrimaryButton("Continuer", Modifier.fillMaxWidth(), onClick = { PaymentStateHolder.close() })
                } else {
                    Text("Paiement", color = colors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                    // Missing keys give null from stringOrNull and show as empty text.
                    val title = JsonUtils.stringOrNull("title", payload)
                    Text(title ?: "", color = colors.textPrimary, fontWeight = FontWeight.Medium)
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(JsonUtils.stringOrNull("price_label", payload) ?: "", color = colors.accent, fontSize = 30.sp, fontFamily = AppTheme.DisplayFontFamily)
                        val priceCdf = JsonUtils.stringOrNull("price_cdf", payload)
                        // The converted price appears only when the payload has price_cdf; for
                        // example "25 000" renders as "  ≈ 25 000" after the main price label.
                        if (priceCdf != null) Text("  \u2248 $priceCdf", color = colors.textMuted, fontSize = 14.sp)
                    }
                    Text(
                        "Référence : $reference",
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(colors.surfaceVariant).padding(horizontal = 12.dp, vertical = 8.dp),
                        color = colors.textPrimary,
                        fontWeight = FontWeight.Medium
                    )
                    Text("Gardez la référence : elle permet de retrouver votre paiement.", color = colors.textMuted, fontSize = 13.sp)
                    // While pending, both payment flows are hidden and only the spinner and status
                    // remain, so this screen offers no second submission.
                    if (pendingState.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.padding(end = 12.dp))
                            // A message in errorState, such as the server reply after a proof is
                            // sent, replaces the default waiting text.
                            Text(errorState.value ?: "En attente de la confirmation\u2026 Vous pouvez fermer : l'accès s'ouvrira tout seul et vous serez notifié.", color = colors.textSecondary)
                        }
                    } else {
                        // When offered, mobile money comes first, separated by "ou" from the
                        // WhatsApp flow, which is always shown.
                        if (isMobileMoney) {
                            Text("Mobile money (M-Pesa, Airtel Money, Orange Money)", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
                            OutlinedTextField(
                                value = phoneState.value,
                                onValueChange = { phoneState.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text("Numéro de téléphone") },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                singleLine = true
                            )
                            // On click it gives the payload, reference and phone state to
                            // requestMobileMoneyPayment, along with the same enabled, error and
                            // pending states this screen reads.
                            PrimaryButton(
                                "Payer ${JsonUtils.stringOrNull("price_label", payload) ?: ""}",
                                Modifier.fillMaxWidth(),
                                false,
                                enabledState.value,
                                false,
                                onClick = { requestMobileMoneyPayment(scope, enabledState, payload, reference, phoneState, errorState, pendingState) }
                            )
                            Text("ou", modifier = Modifier.align(Alignment.CenterHorizontally), color = colors.textMuted)
                        }
                        Text("Payer par WhatsApp", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
                        Text("1. Envoyez ${JsonUtils.stringOrNull("price_label", payload) ?: ""} par mobile money au numéro indiqué sur WhatsApp. 2. Recopiez ci-dessous l'ID de transaction reçu par SMS.", color = colors.textSecondary, fontSize = 14.sp)
                        // context is non-null only in mode 0, the branch this button belongs to.
                        SecondaryButton("Ouvrir WhatsApp", Modifier.fillMaxWidth(), onClick = { openWhatsApp(context!!, payload, reference) })
                        OutlinedTextField(
                            value = transactionIdState!!.value,
                            onValueChange = { transactionIdState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("ID de transaction") },
                            singleLine = true
                        )
                        // ProofSubmitter's states are bound by position: errorState gets the
                        // server message, pendingState turns true on success so this view switches
                        // to waiting, and enabledState gets the final false. On a NetworkException
                        // pendingState stays unchanged and the error is shown through
                        // ErrorMessages.
                        PrimaryButton(
                            "J'ai payé : envoyer l'ID",
                            Modifier.fillMaxWidth(),
                            false,
                            enabledState.value,
                            false,
                            onClick = {
                                if (transactionIdState.value.length < 4) return@PrimaryButton ErrorMessages.showMessage("Recopiez l'ID de transaction du SMS.")
                                enabledState.value = true
                                scope.launch { ProofSubmitter().submitProof(payload, reference, transactionIdState, errorState, pendingState, enabledState) }
                            }
                        )
                    }
                    Button(onClick = { PaymentStateHolder.close() }, modifier = Modifier.align(Alignment.CenterHorizontally)) { Text("Fermer", color = colors.textMuted) }
                    // Invisible line that keeps some room below the last button
                    Text(" ", color = Color.Transparent)
                }
            }
        } else {
            // Mode 1 uses the same scroll and keyboard padding with slightly more bottom space,
            // and SessionItemContent supplies the whole body.
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).imePadding().padding(bottom = 28.dp)) {
                // Reading the item here means a new item written by submitSessionItem recomposes
                // this branch.
                val item = itemState!!.value
                // The first callback sends the answer with every mode-1 state to
                // submitSessionItem; the second only clears pendingState.
// pending                 SessionItemContent(
// pending                     sessionItem!!,
// pending                     reference,
// pending                     itemTitle!!,
// pending                     isMobileMoney,
// pending                     item,
// pending                     { answer -> submitSessionItem(scope, pendingState, reference, entries!!, counterState!!, itemState, errorState, phoneState, enabledState, answer) },
// pending                     { pendingState.value = false }
// pending                 )
            }
        }
    }
}
