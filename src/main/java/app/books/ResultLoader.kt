/*
 * The results list's pieces that CourseListLambda (mode 1) lays out: the loader of a page of
 * results, and the load-more row that adds the next page to the pages already gathered.
 */
package app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ApiClient
import app.content.NetworkException
import app.json.JsonUtils
import app.lists.asContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/** One page of results (GET [path]): busy while it loads, then its reply or its error. */
class ResultLoader {
    val loading = mutableStateOf(false)
    val response = mutableStateOf<JSONObject?>(null)
    val error = mutableStateOf<String?>(null)
    var path: String? = null
        private set

    fun result(): JSONObject? = response.value

    suspend fun load(path: String) {
        this.path = path
        loading.value = true
        try {
            response.value = ApiClient.fetchJson(path, false)
            error.value = null
        } catch (e: NetworkException) {
            error.value = e.message ?: "Chargement impossible."
        } finally {
            loading.value = false
        }
    }
}

/**
 * "Afficher plus": GET app/catalogue at the next page of [path] (with the chosen domain of [domainState]
 * as categorie), its items added to [courses]; [loading] shows the spinner meanwhile.
 */
class LoadMoreItem(
    private val response: JSONObject,
    private val items: List<JSONObject>,
    private val courses: SnapshotStateList<JSONObject>,
    private val scope: CoroutineScope,
    private val path: MutableIntState,
    private val loading: MutableState<Any?>,
    private val city: MutableState<Any?>,
    private val domainState: MutableState<Any?>,
) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = {
        Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
            if (loading.value == true) CircularProgressIndicator()
            else OutlinedButton({ scope.launch(Dispatchers.Main.immediate) { next() } }) { Text("Afficher plus") }
        }
    }

    private suspend fun next() {
        loading.value = true
        val page = path.intValue + 1
        val domain = domainState.value as String?
        try {
            val d = ApiClient.fetchJson("app/catalogue?page=$page" + (domain?.let { "&categorie=" + ApiClient.urlEncode(it) } ?: ""), false)
            val array = JsonUtils.array("items", d)
            courses.addAll((0 until array.length()).mapNotNull { array.optJSONObject(it) })
            path.intValue = page
        } catch (e: NetworkException) {
            ErrorMessages.showMessage(e.message ?: "Chargement impossible.")
        } finally {
            loading.value = false
        }
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}
