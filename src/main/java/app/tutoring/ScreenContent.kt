/*
 * Builds the contents of a lazy list or row, and kind picks one of four layouts. Kind 0 is a list
 * with an optional session header, one item per entry and a trailing loading item. Kind 1 is a row
 * with two filter entries followed by one item per entry. Kind 2 is chat messages grouped under
 * day headers, with an optional busy row. Any other kind shows a detail header followed by the
 * objects in a JSON "items" array. The four constructor values are cast to different types in each
 * branch, so they must match the kind.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.ItemActions
import app.books.MessageRowContent
import app.books.TextContent
import app.content.SessionManager
import app.json.JsonUtils
import app.lists.ListKey
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A value whose type doesn't fit the branch chosen by kind throws ClassCastException only when the
 * builder is invoked, not at construction.
 */
class ScreenContent(
    val data: Any,
    val pageState: MutableState<*>,
    val host: Any,
    val busyState: Any,
    val kind: Int
) : Function1<Any, Any> {

    /**
     * Every branch treats p1 as a LazyListScope, only adds items to it, and always returns Unit.
     */
    override fun invoke(p1: Any): Any {
        val unit = Unit
        val i = busyState
        val h = host
        val f = data
        val g = pageState
        when (kind) {
            0 -> {
                val lazyColumn = p1 as LazyListScope
                // The header is added only when a user is signed in, and it comes before all other
                // items.
                if (SessionManager.currentUser() != null) {
                    lazyColumn.item(content = ScreenLambdas.sessionHeader)
                }
                val key = ListKey(16)
                val list = f as SnapshotStateList<*>
                // The size is read when this builder runs, so the item count matches the snapshot
                // list at that moment.
                val size = list.size
                val itemKey = { index: Int -> key(list[index]) }
                val contentType = ItemContentType(0, list)
                val itemContent = ListItemContent(0, list)
                lazyColumn.items(size, itemKey, contentType, itemContent)
                // The loading item is always appended after the entries and receives pageState
                // together with both int states.
                val i0 = LoadingItem(g, h as MutableIntState, i as MutableIntState, 0)
                lazyColumn.item(content = i0)
                return unit
            }

            1 -> {
                val lazyRow = p1 as LazyListScope
                val f0 = h as MutableIntState
                // The first filter entry pairs pageState with the host int state, and the second
                // pairs busyState with that same int state.
                val n0 = FilterItemContent(0, g, f0)
                lazyRow.item(content = n0)
                val b0 = i as MutableState<*>
                val n01 = FilterItemContent(1, b0, f0)
                lazyRow.item(content = n01)
                val key = ListKey(18)
                val list = f as SnapshotStateList<*>
                val size = list.size
                val itemKey = { index: Int -> key(list[index]) }
                val contentType = ItemContentType(1, list)
                // Every row receives the list and the same two states as the second filter, so a
                // row and that filter see the same values.
                val itemContent = RowItemContent(list, b0, f0, 1)
                lazyRow.items(size, itemKey, contentType, itemContent)
                return unit
            }

            2 -> {
                val lazyColumn = p1 as LazyListScope
                // Messages are grouped under a header each time the day changes
                var s = ""
                for (message in f as SnapshotStateList<ChatMessage>) {
                    val d = message.date
                    // Only the first ten characters are parsed; a parse failure becomes null, and
                    // those characters are then shown as they are.
                    val date: Date? = runCatching {
                        SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(d.take(10))
                    }.getOrNull()
                    val s1: String
                    if (date == null) {
                        s1 = d.take(10)
                    } else {
                        val instance = Calendar.getInstance()
                        val instance1 = Calendar.getInstance()
                        instance1.time = date
                        // The date is compared with today by year and day of year. Today is then
                        // moved back one day, and Calendar.add rolls the year, so a message from
                        // the last day of the previous year still reads "Hier" on the first of
                        // January.
                        if (instance.get(Calendar.YEAR) == instance1.get(Calendar.YEAR)
                            && instance.get(Calendar.DAY_OF_YEAR) == instance1.get(Calendar.DAY_OF_YEAR)
                        ) {
                            s1 = "Aujourd'hui"
                        } else {
                            instance.add(Calendar.DAY_OF_YEAR, -1)
                            if (instance.get(Calendar.YEAR) == instance1.get(Calendar.YEAR)
                                && instance.get(Calendar.DAY_OF_YEAR) == instance1.get(Calendar.DAY_OF_YEAR)
                            ) {
                                s1 = "Hier"
                            } else {
                                s1 = SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(date)
                            }
                        }
                    }
                    // A header is emitted only when the label differs from the previous message's
                    // label, so messages must be ordered by day. If a label reappeared later, its
                    // header key would repeat, and a lazy list rejects duplicate keys.
                    if (s1 != s) {
                        // The prefix keeps header keys apart from the message id keys used below.
                        val s3 = "d" + s1
                        val header = TextContent(3, s1)
                        lazyColumn.item(key = s3, content = header)
                        s = s1
                    }
                    val row = MessageRowContent(message, 10, g)
                    lazyColumn.item(key = message.id, content = row)
                }
                // The busy row appears only while h holds a non-null string, and it always sits
                // last under the fixed key "busy".
                val value = (h as MutableState<*>).value as String?
                if (value != null) {
                    val busyRow = MessageRowContent(11, value, i as ConversationState, false)
                    lazyColumn.item(key = "busy", content = busyRow)
                }
                return unit
            }

            else -> {
                val lazyColumn = p1 as LazyListScope
                val obj = f as JSONObject
                val header = DetailHeader(obj, g, 1)
                lazyColumn.item(content = header)
                val array = JsonUtils.array("items", obj)
                val list = ArrayList<JSONObject>()
                // Entries that are not JSON objects make optJSONObject return null and are
                // skipped, so indexes in list can differ from indexes in the array.
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index)
                    if (item != null) {
                        list.add(item)
                    }
                }
                val size = list.size
                val contentType = { _: Int -> null }
                val itemContent = DetailItem(list, h as ItemActions, i as Context)
                // No key function is passed, so detail items are keyed by position.
                lazyColumn.items(size, null, contentType, itemContent)
                return unit
            }
        }
    }
}
