/*
 * Posts one analytics event, and runCatching swallows every failure, including JSON building, so
 * the caller never sees an error.
 */
package app.books

import app.content.ApiClient
import app.json.JsonUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SendAnalyticsEvent(
    val event: String,
    val itemType: String?,
    val itemId: Int?,
    val itemName: String?,
    val path: String?
) : suspend (CoroutineScope) -> Unit {
    /** The form Java code launches as a block (PaymentOpenedEffect, ExternalIntentAction). */
    constructor(event: String, itemType: String?, itemId: Int?, itemName: String?, path: String?, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(event, itemType, itemId, itemName, path)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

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
