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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.PrimaryButton
import androidx.compose.runtime.mutableStateOf
import app.content.BackgroundAction
import app.books.UpsellController
import app.books.UpsellReason
import app.ui.SectionCard

object ScreenHelpers {
    /**
     * The upsell (UpsellController.upsellState): the paid course behind a locked chapter or TP, its
     * price, and its subscription (BackgroundAction 1: POST souscrire, the payment sheet for a paid course).
     */
    @Composable
    fun bannerOverlay() {
        val upsell = UpsellController.upsellState.value ?: return
        val colors = AppTheme.currentColors()
        Box(Modifier.fillMaxSize().padding(16.dp).padding(bottom = 80.dp), contentAlignment = Alignment.BottomCenter) {
            SectionCard {
                Text(if (upsell.reason == UpsellReason.Tp) "Le rendu des TP est réservé aux inscrits." else "La suite de ce cours est réservée aux inscrits.", color = colors.muted, fontSize = 13.sp)
                Text(upsell.title, color = colors.text, fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
                PrimaryButton("S'inscrire · " + upsell.priceLabel, Modifier.fillMaxWidth().padding(top = 10.dp)) {
                    UpsellController.upsellState.value = null
                    BackgroundAction(upsell, 1, mutableStateOf(false))()
                }
                TextButton(onClick = { UpsellController.upsellState.value = null }, Modifier.fillMaxWidth()) { Text("Plus tard", color = colors.muted) }
            }
        }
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
