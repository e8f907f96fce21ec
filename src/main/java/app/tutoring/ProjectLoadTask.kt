/*
 * Loads the data for the tutoring project screen and writes it into three Compose states. The
 * catalog is filled only once. The VRM state is then fetched from the server, and the project's
 * progress is reconciled with ProofRepository by comparing "updated" timestamps. The project is
 * stored locally without its progress, and the fetched state is published. If the network fails
 * before any state was ever shown, an empty state with the error message is shown instead.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.NetworkException
import app.content.SessionManager
import app.books.TutoratUi
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.tutoring.LocalStore as ProofRepository

class ProjectLoadTask(
    private val context: Context,
    private val projectState: MutableState<JSONObject?>,
    private val etatState: MutableState<JSONObject?>,
    private val errorState: MutableState<String?>
) {

    /*ON charge le catalogue si besoin, puis l'état VRM, et on synchronise la progression du projet avec le serveur*/
    suspend fun load() {

        // Only NetworkException is captured here, so any other exception thrown during the sync
        // leaves load().
        var vrmError: NetworkException? = null

        // Guarding on null means a reload never replaces a catalog that is already shown.
        if (projectState.value == null) {
            // The in-memory TutoratUi.catalogJson is preferred, and PromptsLoader runs on the IO
            // dispatcher only when it is null.
            projectState.value = TutoratUi.catalogJson
                ?: withContext(Dispatchers.IO) { loadPrompts(context) }
        }

        try {
            // This is a var because the branch where the server has no project may replace it with
            // a fresh fetch after uploading.
            var etat = ApiClient.fetchJson("vrm/etat")

            val server = JsonUtils.getObject("project", etat)

            if (SessionManager.currentUser != null && server != null) {
                /*ON garde la progression la plus récente, locale ou serveur*/
                val serverProgress = JsonUtils.getObject("progress", server)
                val localProgress = ProofRepository.getProgress()
                // A missing "updated" key counts as 0 on both sides.
                val localUpdated = localProgress.optLong("updated", 0L)
                val serverUpdated = serverProgress?.optLong("updated", 0L) ?: 0L
                // Example: server 150 and local 100 means the server progress is stored locally;
                // local 200 and server 150 means the local progress is posted; equal values do
                // nothing. A server project with no progress has serverUpdated 0, so any positive
                // local value gets pushed.
                if (serverProgress != null && serverUpdated > localUpdated) {
                    ProofRepository.data.put("progress", serverProgress)
                    ProofRepository.save()
                } else if (localUpdated > serverUpdated) {
                    // A failed upload is swallowed here, including a NetworkException, so the rest
                    // of the sync still runs.
                    runCatching {
                        val body = JsonUtils.buildJson("progress" to ProofRepository.getProgress())
                        ApiClient.postJson("vrm/projet", body)
                    }
                }

                // Round-tripping through a string gives an independent copy, so removing
                // "progress" does not alter the `etat` object that is published below.
                val repairedServer = JSONObject(server.toString())
                repairedServer.remove("progress")
                ProofRepository.data.put("project", repairedServer)
                ProofRepository.save()

                // updateFromServer receives the original response, which still has the server
                // progress nested in the project.
                ProofRepository.updateFromServer(etat)
                etatState.value = etat
                errorState.value = null
            } else if (SessionManager.currentUser != null && server == null) {
                /*ON envoie le projet local au serveur puis on recharge l'état*/
                if (ProofRepository.getProject() != null) {
                    // If the post or the refetch fails, `etat` keeps the first response, which has
                    // no project.
                    runCatching {
                        // Copying keeps put("progress") from modifying the project object held by
                        // ProofRepository.
                        val normalizedProject = JSONObject(ProofRepository.getProject().toString())
                            .put("progress", ProofRepository.getProgress())
                        ApiClient.postJson("vrm/projet", normalizedProject)
                        etat = ApiClient.fetchJson("vrm/etat")
                    }
                }

                ProofRepository.updateFromServer(etat)
                etatState.value = etat
                errorState.value = null
            } else {
                // With no logged-in user, the state is applied as-is and no progress is
                // reconciled.
                ProofRepository.updateFromServer(etat)
                etatState.value = etat
                errorState.value = null
            }
        } catch (error: NetworkException) {
            // An earlier successful etatState value is left untouched when the network fails.
            vrmError = error
        }

        /*ON affiche un état vide avec le message d'erreur si rien n'a encore été chargé*/
        if (vrmError != null && etatState.value == null) {
            // The empty object carries "prices" and "stages_info" so readers find an empty object
            // and an empty array rather than missing keys.
            val emptyEtat = JSONObject()
                .put("prices", JSONObject())
                .put("stages_info", JSONArray())
            // The message is shown only when no state was ever loaded; otherwise the previous
            // state stays and errorState keeps its last value.
            errorState.value = vrmError.message
            etatState.value = emptyEtat
        }
    }
}
