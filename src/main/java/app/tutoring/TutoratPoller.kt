/*
 * Refreshes rappelData from "tutorat/fils" every 20 seconds until cancelled. Only NetworkException
 * is caught, so any other failure ends the loop.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.NetworkException
import kotlinx.coroutines.delay
import org.json.JSONObject

suspend fun pollTutorat(
    rappelData: MutableState<JSONObject?>,
    rappelErr: MutableState<String?>,
) {
    while (true) {
        try {
            rappelData.value = ApiClient.fetchJson("tutorat/fils")
            rappelErr.value = null
        } catch (e: NetworkException) {
            // After data has arrived once, a failure keeps the stale data and sets no error.
            if (rappelData.value == null) rappelErr.value = e.message
        }
        delay(20_000L)
    }
}
