/*
 * The offer sheet's part button: app.content.ActionRunner kind 12 (close the sheet, then
 * submitOrSignIn with the offer's kind), as a () -> Unit.
 */
package app.actions

import app.content.ActionRunner

class OfferCallbackAction(val onDismiss: () -> Unit, val pricing: Any?, val offer: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        ActionRunner(onDismiss, pricing, offer, kind)()
    }
}
