/*
 * The sources that AttachmentListContent lists: as chips in a row (kind 0) or as rows under a
 * header; a touch opens the source's address.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ThemeColors
import app.books.TutoratUi
import app.json.JsonUtils
import org.json.JSONObject

/** A source: its [id] (the list's key), [title] and web address [url]; [remove], when given, takes it out of my sources. */
data class SourceFile(val id: String, val title: String, val url: String, val remove: (() -> Unit)? = null) {
    /** From a "sources" entry ({id?, title, url}); the address stands for a missing id. */
    constructor(json: JSONObject) : this(JsonUtils.string("id", json) ?: json.optString("url"), json.optString("title"), json.optString("url"))
}

@Composable
fun SourceFileChip(file: SourceFile, model: ThemeColors) {
    val context = LocalContext.current
    Text(file.title, Modifier.padding(end = 8.dp).clip(RoundedCornerShape(16.dp)).background(model.subtle)
        .clickable { TutoratUi.openUrl(context, file.url) }.padding(horizontal = 12.dp, vertical = 6.dp), color = model.text, fontSize = 13.sp)
}

@Composable
fun SourceFileRow(file: SourceFile, model: ThemeColors) {
    val context = LocalContext.current
    androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        Column(Modifier.weight(1f).clickable(enabled = file.url.isNotEmpty()) { TutoratUi.openUrl(context, file.url) }.padding(vertical = 8.dp)) {
            Text(file.title, color = model.accent, fontSize = 15.sp)
            if (file.url.isNotEmpty()) Text(android.net.Uri.parse(file.url).host ?: file.url, color = model.muted, fontSize = 12.sp)
        }
        file.remove?.let { Text("Retirer", Modifier.clickable(onClick = it).padding(8.dp), color = model.muted, fontSize = 12.sp) }
    }
}

@Composable
fun SourceListHeader(model: ThemeColors) =
    Text("Mes sources", Modifier.padding(top = 12.dp, bottom = 4.dp), color = model.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

@Composable
fun EmptySourceList() = Text("Aucune source pour l'instant : ajoutez-en depuis les pistes de recherche.", Modifier.padding(vertical = 8.dp), fontSize = 14.sp)
