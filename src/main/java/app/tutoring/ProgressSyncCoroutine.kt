/*
 * Waits 1200 ms, then posts the local progress object under key progress, and any failure from the
 * post is dropped.
 */
package app.tutoring

import app.content.ApiClient
import app.util.JsonUtils
import kotlinx.coroutines.delay

suspend fun syncProgress() {
    // Sauvegarde les progrès sur le serveur
    delay(1200)
    runCatching {
        ApiClient.postJson("vrm/projet", JsonUtils.jsonOf("progress" to LocalStore.getProgress()))
    }
}
