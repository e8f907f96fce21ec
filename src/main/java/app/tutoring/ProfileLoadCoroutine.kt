/*
 * Fetches the profile from app/profil and copies each listed field that has a string value into
 * profileMap, leaving other entries untouched. A NetworkException shows its message, or a
 * fallback, and loadedState turns true either way.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.books.ErrorMessages
import app.content.ApiClient
import app.content.NetworkException
import app.util.JsonUtils

// Coroutine pour charger les données du profil depuis l'API
suspend fun loadProfile(
    profileMap: SnapshotStateMap<String, String>,
    loadedState: MutableState<Boolean>
) {
    try {
        val response = ApiClient.requestJson("app/profil", false)
        val profile = JsonUtils.objectOrNull("profile", response)
        if (profile != null) {
            // Copie uniquement les champs connus du profil.
            ProfileFields.ALL_FIELD_KEYS.forEach { key ->
                val value = JsonUtils.stringOrNull(key, profile)
                if (value != null) profileMap.put(key, value)
            }
        }
    } catch (e: NetworkException) {
        ErrorMessages.showMessage(e.message ?: "Erreur.")
    }
    // Exceptions of other types escape before this line and leave loadedState unchanged.
    loadedState.value = true
}
