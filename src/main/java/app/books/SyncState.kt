/*
 * Bundles observable Compose state for one synced document: JSON loaded from the cache once at
 * construction for the given path, an optional label, an enabled flag and a retry counter. Plain
 * getters expose the first two.
 */
package app.books

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.content.ApiClient
import org.json.JSONObject

internal class SyncState(path: String) {
    val jsonState = mutableStateOf(ApiClient.loadCachedJson(path))
    val labelState = mutableStateOf<String?>(null)
    val enabledState = mutableStateOf(true)
    val retryCount = mutableIntStateOf(0)

    val json: JSONObject?
        get() = jsonState.value

    val label: String?
        get() = labelState.value

    fun incrementRetry() {
        retryCount.intValue += 1
    }
}
