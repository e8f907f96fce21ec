/*
 * The pieces of MessageFormContent (SessionScreenContent.kt): the option chips of the message's
 * kind (options: key -> label; a tap selects one), the labels of its two fields, and the upload
 * button's content (a spinner while the message is being sent).
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.json.JSONObject

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.OptionChips(options: JSONObject, selected: MutableState<String?>) {
    for (key in options.keys()) {
        FilterChip(selected.value == key, { selected.value = key }, { Text(options.optString(key)) })
    }
}

val subjectLabel: @Composable () -> Unit = { Text("Objet") }
val bodyLabel: @Composable () -> Unit = { Text("Message") }

@Composable
fun RowScope.UploadButtonContent(sending: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") context: Context) =
    if (sending.value) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) else Text("Joindre un fichier")
