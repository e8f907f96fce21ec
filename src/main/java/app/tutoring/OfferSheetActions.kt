/*
 * The click classes of the offer sheets (ModalSheetContent): pricing buttons, the apply dialog's
 * opening and sending, the prompt's AI sites, the partner pack; and carnet, CoachScreens's other name.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.books.OfferActions
import app.books.TutoratUi
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

typealias carnet = CoachScreens

/** Closes the sheet, then buys the thesis offer: SendJsonAction kind 1 "abonnement", kind 2 "tout". */
class PricingAction(val onDismiss: () -> Unit, val pricing: JSONObject, val kind: Int) : () -> Unit {
    override fun invoke() {
        SendJsonAction(onDismiss, pricing, kind).invoke()
    }
}

/**
 * "Postuler" (kind 3): StateUpdateAction 3, which opens the apply dialog, or, signed out, the sign-in
 * gate that leads back to the offer [viewerId] (the page hands the offer's slug).
 */
class StateAction(val viewerId: String, val show: MutableState<Boolean>, val kind: Int) : () -> Unit {
    /** Shows what [state] (a Boolean) opens, signed-in or not: kind 2, "Voir tous mes tutorats" (TutoratSectionContent). */
    @Suppress("UNCHECKED_CAST")
    constructor(state: MutableState<*>, kind: Int) : this("-", state as MutableState<Boolean>, kind)
    override fun invoke() {
        if (kind == 3) StateUpdateAction(viewerId, show, kind).invoke()
        else show.value = true
    }
}

/** The apply dialog's success (kind 1): ResetFlagAction, which hides the dialog and reloads the page. */
class StateCallbackAction(val actions: OfferActions, val show: MutableState<Boolean>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        ResetFlagAction(actions.sync, show, kind).invoke()
    }
}

/** A prompt's AI site (kind 2): copies the prompt, then opens [url]. */
class ContextLinkAction(val context: Context, val prompt: String, val url: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        CoachScreens.copyPrompt(context, prompt)
        TutoratUi.openUrl(context, url)
    }
}

/** "Continuer vers XOO-X" (kind 10): raises [preparing] and opens the pack's address (inferred: no path is named). */
class ScopedAction(val scope: CoroutineScope, val preparing: MutableState<Boolean>, val context: Context, val pack: JSONObject, val kind: Int) : () -> Unit {
    override fun invoke() {
        val url = JsonUtils.string("url", pack) ?: return
        preparing.value = true
        TutoratUi.openUrl(context, url)
        preparing.value = false
    }
}

/** The pack sheet's "Fermer" (kind 22): closes it (packSheet). */
class IndexedAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        packSheet.value = null
    }
}
