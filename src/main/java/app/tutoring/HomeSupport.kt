/*
 * Small pieces the coaching home relies on: the one-shot flag of the dock animation, the plain
 * download that PromptsLoader uses, and the opening of LocalStore from its preferences.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.books.AppIcon
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** Set once the home dock has "breathed", so the animation runs once per process. */
var debugEnabled = false

/** Downloads [url] into [file] and returns it; any status other than 2xx throws. */
fun download(file: File, url: String): File {
    val conn = URL(url).openConnection() as HttpURLConnection
    conn.connectTimeout = 15_000
    conn.readTimeout = 25_000
    try {
        if (conn.responseCode !in 200..299) throw IOException("HTTP ${conn.responseCode}")
        conn.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
    } finally {
        conn.disconnect()
    }
    return file
}

/** Opens LocalStore once: its preferences ("vrm") and the data saved under "d". */
fun openLocalStore(context: Context) {
    if (LocalStore.prefs != null) return
    val prefs = context.getSharedPreferences("vrm", Context.MODE_PRIVATE)
    LocalStore.prefs = prefs
    LocalStore.data = runCatching { JSONObject(prefs.getString("d", null) ?: "{}") }.getOrDefault(JSONObject())
}

/** Runs a dock entry's action. */
object ChatExtensions {
    @JvmStatic
    fun dispatch(action: () -> Unit) {
        action()
    }
}

/** The coaching space's ink: titles and outlines on light cards, and the tile behind light icons. */
val TutoratUiColor = Color(0xFF0F172A)

/** Icons drawn over [TutoratUiColor]. */
val TutoratUiIconColor = Color.White

/** A title colour and a subtitle colour. */
class BrandColors(val primary: Color, val secondary: Color)

/** A stroke icon of the kit by name, [size] in dp. */
@Composable
fun TutoratIcon(name: String, tint: Color, size: Dp) = AppIcon(name, tint, size.value.toInt())
