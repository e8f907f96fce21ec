/*
 * Checks a JSON payload, then raises the shared AppState.saving flag with an opening sound after a
 * 380 ms pause.
 */
package app.tutoring

import app.books.SoundPlayer
import app.json.jsonArray
import app.json.jsonBool
import app.json.jsonObjectOrNull
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * If the payload has no encadreur yet and lists candidates, open the
 * picker once after a short delay.
 */
suspend fun encadreurLookup(payload: JSONObject) {
    if (jsonObjectOrNull("encadreur", payload) != null || jsonBool("is_encadreur", payload) ||
        jsonArray("encadreurs", payload).length() <= 0
    ) return
    delay(380)
    val picker = AppState.saving
    // The flag is checked only after the delay. If other code raised it meanwhile, it stays as is
    // and no sound plays.
    if (!picker.value) {
        SoundPlayer.playOpen()
        picker.value = true
    }
}
