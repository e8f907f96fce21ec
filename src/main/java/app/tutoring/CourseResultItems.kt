/*
 * The items CourseListLambda (mode 1) lays out around its results: the header (count and chosen
 * filters), the status when nothing came back, a result row, the domain chips, and the shared
 * loading and empty rows. Each item class is a compiled item body (composableLambdaInstance wraps it).
 */
package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.CourseRoute
import app.books.NavigationHolder
import app.books.ResultLoader
import app.books.SearchFilters
import app.json.JsonUtils
import app.lists.asContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/** What a checked box puts in the results' city state: search again. */
object SearchTrigger

/** A composable lambda instance as the rows of [count] entries. */
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType, itemContent.asContent<@Composable LazyItemScope.(Int) -> Unit>())

/** The rows every results list shares: loading, nothing found. */
object CourseListSingletons {
    val loading: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
    val empty: @Composable LazyItemScope.() -> Unit = {
        Text("Aucun cours ne correspond à votre recherche.", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** The results' head: how many ("total") and the filters chosen, which a tap clears. */
class ResultsHeaderItem(
    private val loader: ResultLoader,
    private val filters: SearchFilters,
    private val city: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val domainState: MutableState<Any?>,
) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = {
        Column(Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
            loader.result()?.let { Text("${JsonUtils.int(it, "total", 0)} résultat(s)", fontWeight = FontWeight.SemiBold) }
            val chosen = (filters.values.values + listOfNotNull(domainState.value as String?)).distinct()
            if (chosen.isNotEmpty()) TextButton({ filters.clear(); domainState.value = null; filterState.value = null }) {
                Text("Filtres : " + chosen.joinToString(", ") + " ✕")
            }
        }
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}

/** No reply: the loader's error and a way to load the page again. */
class ResultStatusItem(private val loader: ResultLoader, private val kind: Int) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = {
        val scope = rememberCoroutineScope()
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(loader.error.value ?: "Les résultats ne sont pas encore chargés.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            loader.path?.let { path -> TextButton({ scope.launch(Dispatchers.Main.immediate) { loader.load(path) } }) { Text("Réessayer") } }
        }
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}

/** A result: the course's title and its line; a tap opens the course page. */
class ResultRowItem(private val kind: Int, private val list: List<JSONObject>) : Function4<Any?, Int, Composer, Int, Unit> {
    private val body: @Composable (Int) -> Unit = { index ->
        val item = list[index]
        Column(Modifier.fillMaxWidth().clickable { JsonUtils.string("slug", item)?.let { NavigationHolder.pushScreen(CourseRoute(it)) } }.padding(16.dp, 10.dp)) {
            Text(JsonUtils.string("title", item) ?: "", fontWeight = FontWeight.Medium)
            (JsonUtils.string("subtitle", item) ?: JsonUtils.string("category", item))?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
    }

    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) =
        body.asContent<Function3<Int, Composer, Int, Unit>>()(index, composer, changed)
}

/** The domains of the results as chips: one chosen at a time into [domainState] (and the filters). */
class DomainChipsItem(
    private val filters: SearchFilters,
    private val domains: List<String>,
    private val filterState: MutableState<Any?>,
    private val domainState: MutableState<Any?>,
    private val kind: Int,
) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = {
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            domains.forEach { d ->
                FilterChip(domainState.value == d, {
                    val off = domainState.value == d
                    domainState.value = if (off) null else d
                    if (off) filters.values.remove("categorie") else filters.values["categorie"] = d
                }, { Text(d) })
            }
        }
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}
