/*
 * Keeps the tutoring state in one JSONObject, which save writes to SharedPreferences as a string
 * under key d. Every change bumps a Compose int state so that readers recompose. Progress, refs,
 * deadlines and the project live inside that object and are created on first access. Validated
 * certifications and proofs come only from updateFromServer and stay hidden while no user is
 * logged in. markProgressUpdated saves and then restarts the server sync, cancelling any sync
 * still pending.
 */
package app.tutoring

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.content.SessionManager
import app.util.JsonUtils
import com.pellador.app.PelladorApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Suit les progrès, validations, preuves et projet.
 * Gère aussi les deadlines.
 */
object LocalStore {
    var prefs: SharedPreferences? = null
    var data = JSONObject()
    private var refreshJob: Job? = null
    // Valeur incrémentée à chaque changement des données — ses lecteurs sont recomposés
    private val version = mutableIntStateOf(0)
    // Certifications validées
    private val validated = mutableStateOf<Set<String>>(emptySet())
    // Preuves de l'utilisateur connecté
    private val proofs = mutableStateOf(JSONObject())

    /**
     * Merges the given keys into the stored project and overwrites equal keys, so {a=1} followed
     * by {b=2} leaves both.
     */
    fun setProject(project: Map<String,String>) { val p = getProject() ?: JSONObject(); project.forEach { (k,v) -> p.put(k,v) }; data.put("project", p); save() }
    /** [setProject] with values that may be absent (a plan not chosen yet is kept as "" ). */
    @JvmName("setProjectOrEmpty")
    fun setProject(project: Map<String, String?>) = setProject(project.mapValues { it.value.orEmpty() })
    fun getVersion(): MutableIntState = version
    /**
     * Reading version registers the caller with Compose, so it re-reads after saves or server
     * updates.
     */
    fun isValidated(id: String): Boolean { version.intValue; return SessionManager.currentUser != null && id in validated.value }
    fun getProject(): JSONObject? = data.optJSONObject("project")
    fun getProof(id: String): JSONObject? = if (SessionManager.currentUser == null) null else proofs.value.optJSONObject(id)

    @JvmStatic fun save() {
        // L'identifiant de l'utilisateur courant est mis à jour avant chaque écriture.
        val user = SessionManager.currentUser
        // Falls back to the uid already stored, then to "0" when neither exists.
        val currentUserId = user?.id?.toString() ?: JsonUtils.stringOrNull("uid", data) ?: "0"
        data.put("uid", currentUserId)
        prefs?.edit()?.putString("d", data.toString())?.apply()
        version.intValue++
    }
    fun getRefs(): JSONArray = getProgress().optJSONArray("refs") ?: JSONArray().also { getProgress().put("refs", it) }
    @JvmStatic fun getProgress(): JSONObject = data.optJSONObject("progress") ?: JSONObject().also { data.put("progress", it) }
    // Horodate les progrès, sauvegarde puis relance la synchro si un utilisateur est connecté.
    fun markProgressUpdated() {
        getProgress().put("updated", System.currentTimeMillis())
        save()
        if (SessionManager.currentUser == null) return
        // Cancelling during syncProgress's 1200 ms delay drops that post, so a burst of updates
        // sends only the last one.
        refreshJob?.cancel()
        refreshJob = PelladorApp.applicationScope.launch { syncProgress() }
    }
    /** The first commit's name of [markProgressUpdated]. */
    @JvmStatic fun sync() = markProgressUpdated()
    // ── Deadlines ───────────────────────────────────
    fun getDeadlines(): JSONObject { version.intValue; return getProgress().optJSONObject("deadlines") ?: JSONObject().also { getProgress().put("deadlines", it) } }
    /**
     * Replaces both server sets instead of merging them, and a missing field becomes empty;
     * nothing here is written to prefs.
     */
    fun updateFromServer(response: JSONObject) {
        validated.value = response.optJSONArray("validated")?.let { a ->
            (0 until a.length()).map { a.optString(it) }.toSet()
        } ?: emptySet()
        proofs.value = response.optJSONObject("proofs") ?: JSONObject()
        version.intValue++
    }
}
