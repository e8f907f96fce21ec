/*
 * Posts one analytics event, and runCatching swallows every failure, including JSON building, so
 * the caller never sees an error.
 */
package app.books

import app.content.ApiClient
import app.json.JsonUtils

class SendAnalyticsEvent(
    val event: String,
    val itemType: String?,
    val itemId: Int?,
    val itemName: String?,
    val path: String?
) {
    suspend operator fun invoke() {
        runCatching {
            // A null name stays null; any other name is cut to at most 200 characters.
            val name = itemName?.take(200)
            val body = JsonUtils.toJsonObject(
                "event" to event,
                "item_type" to itemType,
                "item_id" to itemId,
                "label" to name,
                "path" to path
            )
            ApiClient.postJson("evenement", body)
        }
    }
}
