/*
 * Subscribes the user to a course by posting its id. When the reply requires payment it goes to
 * PaymentStateHolder; otherwise the course's LearnRoute replaces the top screen.
 */
package app.books

import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils

class SubscribeToCourse(val courseId: Int, val slug: String) {
    suspend operator fun invoke() {
        try {
            val body = JsonUtils.toJsonObject("course_id" to courseId)
            val json = ApiClient.postJson("souscrire", body)

            if (JsonUtils.hasFlag("requires_payment", json)) {
                PaymentStateHolder.setPaymentData(json) { NavAction(0, slug).invoke() }
            } else {
                NavigationHolder.replaceTop(LearnRoute(slug))
            }
        } catch (e: NetworkException) {
            // Only a profile_required reply stores this as the pending action and opens the
            // account screen; any other NetworkException just shows its message, and other
            // exceptions propagate.
            val fallback = SlugAction(courseId, 1, slug)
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
