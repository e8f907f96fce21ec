/*
 * Usage events sent to the backend (POST api/evenement): page views from screenTrackingAction and
 * named events such as a payment proof.
 */
package app.services

import app.books.SendAnalyticsEvent
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

object Analytics {
    /** A page view of [type] (a book, course, tutor, offer or tab page) at [path]. */
    fun track(type: String, id: Int?, label: String?, path: String) {
        PelladorApp.applicationScope.launch { log("view", type, id, label, path) }
    }

    suspend fun log(event: String, itemType: String?, itemId: Int?, label: String?, path: String?) =
        SendAnalyticsEvent(event, itemType, itemId, label, path)()
}
