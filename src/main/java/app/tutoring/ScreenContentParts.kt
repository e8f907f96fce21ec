/*
 * What ScreenContent's lists are built from, beside the rows that already exist: its content types,
 * the session header, the footer and filter chips in their item forms, the filter row's entries, the
 * conversation state of a chat's busy row, and the detail list's header and rows. The two LazyListScope
 * extensions take the compiled item forms (a ComposableLambda held by ScreenLambdas, ListItemContent).
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.ItemActions
import app.content.SessionManager
import app.json.JsonUtils
import app.lists.asContent
import org.json.JSONObject

/** ScreenContent's content types: the entry at an index, no type. */
internal fun ItemContentType(kind: Int, list: List<*>) = app.lists.ItemContentTypeLambda(kind, list)

/** A composable lambda instance (ScreenLambdas' fields) as one item. */
fun LazyListScope.item(key: Any? = null, contentType: Any? = null, content: ComposableLambda) =
    item(key, contentType, content.asContent<@Composable LazyItemScope.() -> Unit>())

/** ListItemContent's item form as the rows of [count] entries. */
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ListItemContent) =
    items(count, key, contentType, itemContent.asContent<@Composable LazyItemScope.(Int) -> Unit>())

/** The signed-in user's line (ScreenLambdas.sessionHeader). */
object SessionHeader {
    @JvmField
    val body: @Composable LazyItemScope.() -> Unit = {
        SessionManager.currentUser?.let { Text("Connecté : " + it.name, Modifier.padding(16.dp, 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}

/** LoadingItem as a list item, [loading] being a flag. */
@Suppress("UNCHECKED_CAST")
fun LoadingItem(loading: MutableState<*>, shown: MutableIntState, total: MutableIntState, kind: Int): @Composable LazyItemScope.() -> Unit =
    { LoadingItem(loading as MutableState<Boolean>, shown, total, kind).invoke(this) }

/** The filter row's entries after its two chips: one chip per value (a string, or an object's label), chosen into [selected]; a choice starts again at page 1 of [page]. */
@Suppress("UNCHECKED_CAST")
fun RowItemContent(list: List<*>, selected: MutableState<*>, page: MutableIntState, kind: Int): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = list[index]
    val value = if (entry is JSONObject) JsonUtils.string("slug", entry) ?: JsonUtils.string("id", entry) ?: "" else entry.toString()
    val label = if (entry is JSONObject) JsonUtils.string("label", entry) ?: JsonUtils.string("name", entry) ?: value else value
    FilterChip(selected.value == value, {
        (selected as MutableState<Any?>).value = if (selected.value == value) null else value
        page.intValue = 1
    }, { Text(label) }, Modifier.padding(horizontal = 4.dp))
}

/** A conversation as its busy row sees it: its [title], and whether a message is on its way. */
class ConversationState(val title: String, val sending: MutableState<Boolean>)

/** A detail list's head: [obj]'s title and description (tap to show all of it, in [expanded]); kind 1 adds the count of its items. */
@Suppress("UNCHECKED_CAST")
fun DetailHeader(obj: JSONObject, expanded: MutableState<*>, kind: Int): @Composable LazyItemScope.() -> Unit = {
    val open = expanded.value == true
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(JsonUtils.string("title", obj) ?: "", style = MaterialTheme.typography.titleLarge)
        JsonUtils.string("description", obj)?.let {
            Text(it, Modifier.clickable { (expanded as MutableState<Any?>).value = !open }, maxLines = if (open) Int.MAX_VALUE else 3)
        }
        if (kind == 1) Text("${JsonUtils.array("items", obj).length()} éléments", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** A detail list's row: the entry's title and subtitle; a tap hands it to [actions]. */
fun DetailItem(list: List<JSONObject>, actions: ItemActions, context: Context): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = list[index]
    Column(Modifier.fillMaxWidth().clickable { actions.open(context, item) }.padding(16.dp, 10.dp)) {
        Text(JsonUtils.string("title", item) ?: JsonUtils.string("name", item) ?: "", fontWeight = FontWeight.Medium)
        JsonUtils.string("subtitle", item)?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}
