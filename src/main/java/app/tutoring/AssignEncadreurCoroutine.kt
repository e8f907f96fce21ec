/*
 * Syncs the project, posts the chosen encadreur's id to vrm/encadreur, then confirms with a sound
 * and a message naming it. Any NetworkException is shown as a message, and loading is reset to 0
 * either way.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import app.books.ErrorMessages
import app.books.SoundPlayer
import app.content.ApiClient
import app.content.NetworkException
import app.json.jsonInt
import app.json.jsonOf
import app.json.jsonString
import org.json.JSONObject

suspend fun assignEncadreur(
    proj: JSONObject,
    enc: JSONObject,
    loading: MutableState<Int>,
) {
    try {
        CoachScreens.syncProject(proj)
        ApiClient.postJson("vrm/encadreur", jsonOf("id" to jsonInt(enc, "id", 0)))
        SoundPlayer.playSuccess()
        ErrorMessages.showMessage("Encadreur choisi : " + jsonString("name", enc) + ".")
        // The stored callback is read and AppState.scope cleared before it runs, so it runs once.
        // Saving is lowered and counter bumped first.
        val s = AppState.scope
        AppState.saving.value = false
        AppState.scope = null
        AppState.counter.intValue++
        s?.invoke()
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    loading.value = 0
}
