/*
 * Holds session state as process-wide Compose state: current user, unread count, server config
 * values and module flags. The token itself lives in ApiClient and its preferences. saveSession
 * stores the token and user from a login response, then calls syncConfig. syncConfig fetches
 * app/me under a mutex, applies the config, and accepts the returned user only if the token did
 * not change during the request. logout and clearSession drop the token, the cached files and the
 * stored user.
 */
package app.content

import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.json.optInt
import app.json.optObject
import app.json.optString
import app.tutoring.RefreshCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

object SessionManager {
    /** The signed-in session's token (null signed out). */
    fun currentToken(): String? = ApiClient.authToken
    /**
     * This must be assigned before setCurrentUser runs, or any path that reaches it will throw as
     * an uninitialized lateinit.
     */
    lateinit var prefs: SharedPreferences

    @JvmStatic var currentUser by mutableStateOf<User?>(null)
    /** The signed-in user, or null (the call form ScreenContent reads). */
    fun currentUser(): User? = currentUser
    fun loggedInUser(): User? = currentUser
    @JvmField val unreadCount = mutableIntStateOf(0)
    val ready = mutableStateOf(true)

    /**
     * These defaults hold until syncConfig applies a "config" object from app/me.
     */
    val minVersion = mutableIntStateOf(1)
    val googleClientId = mutableStateOf<String?>(null)
    val supportWhatsapp = mutableStateOf<String?>("000000000000")
    val moduleFlags = mutableStateOf<Map<String, Boolean>>(emptyMap())
    /**
     * Kotlin's Mutex is not reentrant, so syncConfig must not be called from inside its own locked
     * block.
     */
    val mutex = Mutex() // évite les syncs concurrentes

    // Absent de la réponse = activé.
    fun isModuleEnabled(name: String): Boolean = moduleFlags.value[name] ?: true

    /**
     * The raw JSON is stored under "me" only when parseUser accepts it. A JSON that fails to parse
     * clears both the state and the stored copy.
     */
    fun setCurrentUser(json: JSONObject?) {
        val user = AppUtils.parseUser(json)
        currentUser = user
        val editor = prefs.edit()
        if (user == null) {
            editor.remove("me")
        } else {
            editor.putString("me", json.toString())
        }
        editor.apply()
    }

    suspend fun saveSession(response: JSONObject) {
        val user =
            optObject("user", response)
                ?: throw NetworkException(
                    500,
                    "Réponse inattendue du serveur."
                )
        // The token is read from inside the user object, not from the top level of the response.
        val token =
            optString("token", user)
                ?: throw NetworkException(
                    500,
                    "Réponse inattendue du serveur."
                )
        ApiClient.authToken = token
        val editor = ApiClient.prefs.edit()
        editor.putString("token", token)
        editor.apply()
        // The token is removed before the user JSON is persisted, so it is never stored under
        // "me".
        user.remove("token")
        // A user that fails to parse leaves the previous currentUser in place until syncConfig
        // replaces it.
        if (AppUtils.parseUser(user) != null) {
            setCurrentUser(user)
        }
        syncConfig()
    }

    suspend fun syncConfig() {
        mutex.withLock {
            try {
                // This snapshot lets the check below detect a login or logout that happened while
                // the request was in flight.
                val tokenUsed = ApiClient.authToken
                val response =
                    ApiClient.requestJson(
                        "app/me",
                        cache = false,
                    ) as JSONObject
                optObject("config", response)?.let { config ->
                    minVersion.intValue = optInt(config, "min_version", 1)
                    // A blank client id is treated as absent and stored as null.
                    googleClientId.value = optString("google_client_id", config)?.takeIf { it.isNotBlank() }
                    // The value is only overwritten when present, so an earlier or default value
                    // survives a missing key.
                    optString("support_whatsapp", config)?.let { supportWhatsapp.value = it }
                    // The whole map is replaced. A key whose value is not a boolean counts as
                    // enabled.
                    optObject("modules", config)?.let { mods ->
                        moduleFlags.value =
                            mods.keys().asSequence().associateWith { key ->
                                mods.optBoolean(key, true)
                            }
                    }
                    // Met à jour l'état réactif de mise à jour avec les infos du serveur
                    UpdateChecker.update(optObject("app_update", config))
                }
                // Ignore la réponse si la session a changé pendant la requête
                if (ApiClient.authToken != tokenUsed || ApiClient.authToken == null) {
                    return@withLock
                }
                // The config above is applied even when the session changed during the request. A
                // missing "user" sets currentUser to null, and the check below then signs out.
                setCurrentUser(optObject("user", response))
                unreadCount.intValue = optInt(response, "unread", 0)
                if (currentUser == null) {
                    clearSession()
                }
            } catch (_: NetworkException) {
            }
        }
    }

    /** The session read again once the account has changed (SaveProfileJob): RefreshCoroutine, GET app/me. */
    suspend fun refresh() = RefreshCoroutine().run()

    /**
     * If the server call fails or exceeds 8 s, execution still reaches clearSession.
     */
    suspend fun logout() {
        // Notifie le serveur dans la limite de 8 s ; on vide la session
        // locale quoi qu'il arrive.
        withTimeoutOrNull(8_000L) {
            try {
                ApiClient.requestJson("app/logout", cache = false)
            } catch (_: NetworkException) {
            }
        }
        clearSession()
    }

    /**
     * Token and user are stored in two different preference sets: the token is in ApiClient.prefs,
     * and "me" is removed through setCurrentUser.
     */
    fun clearSession() {
        ApiClient.authToken = null
        val editor = ApiClient.prefs.edit()
        editor.remove("token")
        editor.apply()
        // Only the entries directly in the cache directory are deleted. A missing or unreadable
        // directory is skipped.
        ApiClient.cacheDir.listFiles()?.forEach { it.delete() }
        unreadCount.intValue = 0
        setCurrentUser(null)
    }
}
