/*
 * Sends HTTP requests to one fixed base URL, turns the replies into JSON objects, and caches GET
 * replies on disk. openConnection builds a configured connection, and readResponse turns its
 * status and body into either a JSONObject or a NetworkException. requestJson and postJson hand an
 * ApiRequestTask to NetworkCallWrapper on the IO dispatcher. authToken is shared by the headers
 * and the cache keys, so a new token selects different cache files. cacheDir must be assigned
 * before any cache call.
 */
package app.content

import android.content.SharedPreferences
import app.json.jsonBoolean
import app.json.jsonString
import app.tutoring.ApiRequestTask
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * HTTP client for the site's REST API, with an on-disk cache for GET
 * responses keyed by SHA-1(authToken + path).
 */
object ApiClient {
    /**
     * Relative paths are appended here once their leading slashes are trimmed. The system
     * property "pellador.api.base" points it elsewhere (the tests' and the start's local server).
     */
    val BASE_URL get() = System.getProperty("pellador.api.base") ?: "https://www.learnhub.example/"
    /**
     * Used as the read timeout; connecting has its own 15-second limit.
     */
    private const val TIMEOUT_MS = 25_000
    private const val CONNECT_TIMEOUT_MS = 15_000

    /** Token attached to every request as "Authorization: Bearer ...". */
    @Volatile var authToken: String? = null

    /** Cache directory for GET responses. */
    lateinit var cacheDir: File

    /** Hook fired when the server answers 401 while a token is set. */
    var onUnauthorized: (() -> Unit)? = null

    lateinit var prefs: SharedPreferences

    // ============================================================
    // Convenience helpers
    // ============================================================

    /** URL-encodes a query-string value as UTF-8. */
    fun urlEncode(value: String): String =
        URLEncoder.encode(value, "UTF-8")

    /** GET [path] and cache the response. */
    @Throws(NetworkException::class)
    suspend fun getJson(path: String): JSONObject = requestJson(path, true)

    /** GET [path]; the response is cached unless [cache] is false. */
    @Throws(NetworkException::class)
    suspend fun fetchJson(path: String, cache: Boolean = true): JSONObject = requestJson(path, cache)

    /** [fetchJson] in its JVM form, for the hand-written coroutine FetchFilesCoroutine: the reply, or COROUTINE_SUSPENDED. */
    @JvmName("fetchJsonFrom")
    fun fetchJson(path: String, cache: Boolean, completion: kotlin.coroutines.Continuation<Any?>): Any? =
        (suspend { fetchJson(path, cache) as Any? }).startCoroutineUninterceptedOrReturn(completion)

    // ============================================================
    // On-disk cache for GET responses
    // ============================================================

    /** Cache file for a given request path + current token. */
    fun cacheFile(path: String): File {
        // The key is the token, or "-" when there is none, followed by the path; with no token,
        // "courses" hashes "-courses" into a 40-character hex name.
        val sha1 = MessageDigest.getInstance("SHA-1")
            .digest("${authToken ?: "-"}$path".toByteArray(Charsets.UTF_8))
            .toHex()
        return File(cacheDir, sha1)
    }

    /**
     * Masking with 0xFF maps signed bytes to 0..255, so each prints as two digits; -1 becomes
     * "ff".
     */
    private fun ByteArray.toHex(): String =
        joinToString("") { "%02x".format(it.toInt() and 0xFF) }

    /** Read a previously-cached JSON envelope, or null. */
    fun loadCachedJson(path: String): JSONObject? = try {
        // A missing file gives null, and a read or parse failure is caught and also gives null.
        cacheFile(path).takeIf(File::exists)?.readText()?.let(::JSONObject)
    } catch (e: Exception) {
        null
    }

    /** Opens the enrolment in the course [plan] ([slug]): its course page, whose enrol button posts souscrire (free or paid). */
    fun openEnrollment(plan: app.content.Plan, slug: String) = app.books.NavigationHolder.pushScreen(app.books.CourseRoute(slug))

    fun isSiteUrl(u: String): Boolean =
        u.startsWith(BASE_URL) || u.startsWith(BASE_URL.replace("://www.", "://"))

    @Throws(IOException::class)
    fun writeLine(out: BufferedOutputStream, s: String) {
        out.write("$s\r\n".toByteArray(Charsets.UTF_8))
    }

    // ============================================================
    // Request primitives
    // ============================================================

    /**
     * Open + configure an HttpURLConnection. A relative [path] is resolved
     * against the site's base URL.
     */
    @Throws(NetworkException::class, ProtocolException::class)
    fun openConnection(timeoutMs: Int, path: String?, method: String): HttpURLConnection {
        val connection = try {
            val fullUrl = if (path != null && !path.isBlank()) {
                // Absolute http or https URLs pass through unchanged; "/api/x" becomes the base
                // URL plus "api/x".
                if (!path.startsWith("http://") && !path.startsWith("https://")) BASE_URL + path.trimStart('/') else path
            } else {
                null
            }
            URL(fullUrl).openConnection() as HttpURLConnection
        } catch (inner: IOException) {
            // Any IOException while parsing the URL or opening the connection is rethrown as a
            // no-connection NetworkException.
            throw NetworkException("Pas de connexion internet. Réessayez quand le réseau revient.")
        }
        connection.requestMethod = method
        connection.connectTimeout = CONNECT_TIMEOUT_MS
        connection.readTimeout = timeoutMs
        connection.useCaches = false
        // With redirects off, a 3xx status reaches readResponse as a code below 400.
        connection.instanceFollowRedirects = false
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("User-Agent", "Learnhub Android 1.3.1")
        connection.setRequestProperty("X-Pellador-App", "1")
        connection.setRequestProperty("X-Pellador-Flavor", "memoire")
        connection.setRequestProperty("X-Pellador-Version", "1.3.1")
        authToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        return connection
    }

    /**
     * Parse a JSON response; raise on a status of 400 or more or on success=false,
     * and call [onUnauthorized] on 401 while a token is set.
     */
    @Throws(NetworkException::class, IOException::class)
    fun readResponse(connection: HttpURLConnection): JSONObject {
        val code = connection.responseCode
        // Error bodies come from errorStream; a null stream yields an empty string.
        val raw = (if (code >= 400) connection.errorStream else connection.inputStream)
            ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
        val json = try {
            // A blank or unparsable body becomes an empty object, so the message falls back to the
            // status table.
            if (raw.isBlank()) JSONObject() else JSONObject(raw)
        } catch (e: Exception) {
            JSONObject()
        }
        // A reply counts as success only when the code is below 400 and "success" is absent or
        // true; 200 with {"success":false} still throws.
        if (code < 400 && (!json.has("success") || jsonBoolean("success", json))) {
            return json
        }
        if (code == 401 && authToken != null) onUnauthorized?.invoke()
        // The server's "message" takes priority over the status-based text.
        val message = jsonString("message", json)
            ?: when (code) {
                401 -> "Connectez-vous pour continuer."
                503 -> "Le site est en cours de mise à jour. Réessayez dans quelques minutes."
                403 -> "Accès refusé."
                404 -> "Page introuvable."
                else -> "Une erreur est survenue."
            }
        jsonString("locked", json)
        throw NetworkException(message, json)
    }

    /**
     * GET [path]. When [cache] is true, the response is also written to
     * the on-disk cache keyed by SHA-1(authToken + path).
     */
    @Throws(NetworkException::class)
    suspend fun requestJson(path: String, cache: Boolean): JSONObject {
        val request = ApiRequestTask(path, "GET", TIMEOUT_MS, null)
        val json = withContext(Dispatchers.IO, NetworkCallWrapper(request, null) as suspend CoroutineScope.() -> JSONObject)
        if (cache) {
            // SaveJsonCache returns a Result, so a failed cache write does not fail the request.
            withContext(Dispatchers.IO, SaveJsonCache(path, json))
        }
        return json
    }

    /** Multipart POST of [fields] and [parts] to api/[endpoint] (ActionRunner's kind 0). */
    @Throws(NetworkException::class)
    internal fun uploadFile(endpoint: String, fields: Map<String, String>, parts: List<MultipartPart>): JSONObject =
        ActionRunner(endpoint, fields, parts, 0).invoke() as JSONObject

    /** POST a pre-built JSON body to [path]. */
    @Throws(NetworkException::class)
    suspend fun postJson(path: String, body: JSONObject): JSONObject {
        val request = ApiRequestTask(path, "POST", TIMEOUT_MS, body)
        // POST replies are never cached.
        return withContext(Dispatchers.IO, NetworkCallWrapper(request, null) as suspend CoroutineScope.() -> JSONObject)
    }
}
