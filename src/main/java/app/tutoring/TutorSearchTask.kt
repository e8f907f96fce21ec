/*
 * Fetches one page of tutors per call and appends it to a Compose list. Paging state lives in
 * pageCounter, which advances only after a successful response. Any failure, whether building the
 * URL, the network call or parsing, is held in the Result and dropped. Every call ends by clearing
 * the loading flag.
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.content.ApiClient
import app.json.JsonUtils
import org.json.JSONObject

/*ON charge la page suivante des tuteurs pour la catégorie et la recherche en cours*/
class TutorSearchTask(
    private val categoryState: MutableState<String>,
    private val queryState: MutableState<String>,
    private val pageCounter: MutableIntState,
    private val tutorsList: SnapshotStateList<JSONObject>,
    private val loadingState: MutableState<Boolean>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** MediaActionLauncher's form (its default variant launches the task as a coroutine block). */
    constructor(categoryState: MutableState<String>, queryState: MutableState<String>, pageCounter: MutableIntState, tutorsList: SnapshotStateList<JSONObject>,
        loadingState: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?) :
        this(categoryState, queryState, pageCounter, tutorsList, loadingState)

    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = search()

    /*ON envoie la requête de recherche par page et on met à jour la vue*/
    suspend fun search() {

        /*ON encode la catégorie et le texte tapés par l utilisateur avant de les mettre dans l URL,
          et une erreur éventuelle reste dans le résultat*/
        val response = runCatching {
            val urlfordonnee = "app/tuteurs?categorie="
            val categorie = ApiClient.urlEncode(categoryState.value)

            val firstmotcle = "&q="
            val res = ApiClient.urlEncode(queryState.value)

            val second = "&page="
            // The counter holds the last page loaded. Example: counter 2 requests page=3, and
            // counter 0 requests page=1.
            val nextPage = pageCounter.intValue + 1

            // The result has the form app/tuteurs?categorie=<encoded>&q=<encoded>&page=3.
            val url = urlfordonnee + categorie + firstmotcle + res + second + nextPage

            ApiClient.fetchJson(url)
        }

        /*ON traite le retour du serveur s'il s'agit d'un objet valide*/
        response.onSuccess { json ->
            /*ON extrait la liste des items du bloc JSON reçu*/
            val items = JsonUtils.getArray("items", json)
            val parsedPage = ArrayList<JSONObject>()

            for (i in 0 until items.length()) {
                // Entries that are not JSON objects are skipped instead of failing the whole page.
                items.optJSONObject(i)?.let(parsedPage::add)
            }

            // Results accumulate across calls, so a new category or query needs the list cleared
            // and the counter reset before calling.
            tutorsList.addAll(parsedPage)

            // A failed page leaves the counter unchanged, so the next call requests the same page
            // again.
            pageCounter.intValue = pageCounter.intValue + 1
            synchronized(pageCounts) { pageCounts[tutorsList] = JsonUtils.int(json, "pages", 0) }

        }

        // This runs after both success and failure, so the spinner always stops.
        loadingState.value = false
    }

    companion object {
        /** The number of pages of each list's search, from its last reply's "pages" (0 when absent): the screen offers no next page past it. */
        private val pageCounts = java.util.WeakHashMap<SnapshotStateList<JSONObject>, Int>()
        fun pageCount(list: SnapshotStateList<JSONObject>): Int = synchronized(pageCounts) { pageCounts[list] ?: 0 }
    }
}
