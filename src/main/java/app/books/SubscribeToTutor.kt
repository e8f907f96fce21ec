/*
 * Subscribes to a tutor by posting its id. When payment is required, the ActionRunner goes to
 * PaymentStateHolder; otherwise it runs at once, after a confirmation message.
 */
package app.books

import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils

class SubscribeToTutor(val tutorId: Int, val source: CourseState) {
    suspend operator fun invoke() {
        try {
            val body = JsonUtils.toJsonObject("tutor_id" to tutorId)
            val json = ApiClient.postJson("tuteurs/abonnement", body)
            val proceed = ActionRunner(tutorId, 1)

            if (JsonUtils.hasFlag("requires_payment", json)) {
                PaymentStateHolder.setPaymentData(json) { proceed() }
            } else {
                ErrorMessages.showMessage("C'est ouvert !")
                proceed.invoke()
            }
        } catch (e: NetworkException) {
            // On a profile_required reply, this BackAction carrying the source state becomes the
            // pending action before the account screen opens; other network failures only show a
            // message.
            val fallback = BackAction(tutorId, source, 1)
            val r = e.response
            if (r != null && JsonUtils.hasFlag("profile_required", r)) {
                NavigationHolder.pendingAction = fallback
                ErrorMessages.showMessage(e.message ?: "Complétez votre profil.")
                NavigationHolder.pushScreen(ScreenAccount)
            } else {
                ErrorMessages.showMessage(e.message ?: "Erreur.")
            }
        }
    }
}
