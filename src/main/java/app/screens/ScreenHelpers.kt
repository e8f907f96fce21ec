/*
 * The overlays that the main shell (ComposeUtils.mainScreen) lays over every screen, above the
 * snackbar: app-wide banners and dialogs. Each shows its part while that part's state is set.
 */
package app.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.json.JsonUtils
import app.tutoring.PaymentConfirm

object ScreenHelpers {
    @Composable
    fun bannerOverlay() {
    }

    /** The confirmation asked before a thesis offer is bought. */
    @Composable
    fun dialogOverlay() {
        val (offer, _) = PaymentConfirm.pending.value ?: return
        AlertDialog(
            onDismissRequest = { PaymentConfirm.answer(false) },
            confirmButton = { TextButton(onClick = { PaymentConfirm.answer(true) }) { Text("Continuer") } },
            dismissButton = { TextButton(onClick = { PaymentConfirm.answer(false) }) { Text("Annuler") } },
            title = { Text(JsonUtils.string("title", offer) ?: "Confirmer l'achat") },
            text = { Text(JsonUtils.string("price_label", offer)?.let { "Montant : $it. Poursuivre vers le paiement ?" } ?: "Poursuivre vers le paiement ?") },
        )
    }
}
