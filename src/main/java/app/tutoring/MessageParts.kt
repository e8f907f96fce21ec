/*
 * The small parts MessageItemContent draws with: the link pattern of message bodies, the media
 * icon of a file chip and the card of one file of "Mes fichiers" (mode 1).
 */
package app.tutoring

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppIcon
import app.books.ThemeColors
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** The web addresses of a message body, shown as links. */
val linkPattern = Regex("https?://[^\\s]+")

@Composable
fun MediaIcon(name: String, tint: Color, size: Dp) = AppIcon(name, tint, size.value.toInt())

/** One file of "Mes fichiers": its name, folder date and a "Télécharger" link (FileSaveAction 0). */
class FileCardContent(private val item: JSONObject, private val scope: CoroutineScope, private val onChange: () -> Unit, private val colors: ThemeColors) :
    @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(column: ColumnScope) {
        val context = LocalContext.current
        Text(item.optString("file_name"), color = colors.text, fontWeight = FontWeight.SemiBold)
        Text(item.optString("date"), color = colors.muted, fontSize = 12.sp)
        val url = item.optString("file_url")
        Text("T\u00e9l\u00e9charger", Modifier.padding(top = 6.dp).clickable { FileSaveAction(0, context, url, item).invoke() }, color = colors.accent, fontWeight = FontWeight.SemiBold)
    }
}
