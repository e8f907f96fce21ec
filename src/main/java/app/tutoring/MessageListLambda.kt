/*
 * Builds the per-row content lambdas for two lazy lists; each looks up its JSONObject by index and
 * wraps its card in Avatar with bottom padding.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.books.Avatar
import app.books.ThemeColors
import org.json.JSONObject
import java.util.ArrayList

fun MessageListLambda(
    items: ArrayList<JSONObject>,
    context: Context,
    style: ThemeColors,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val message = items[index]
    val onClick: () -> Unit = remember(context, message) { DownloadFileAction(context, message) }
    Avatar(
        Modifier.padding(bottom = 6.dp),
        onClick,
        14,
    ) { ChatBubble(style, message) }
}

fun EntryListLambda(
    items: ArrayList<JSONObject>,
    style: ThemeColors,
    context: Context,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = items[index]
    Avatar(
        Modifier.padding(bottom = 10.dp),
        null,
        18,
    ) { EntryCard(entry, style, context) }
}
