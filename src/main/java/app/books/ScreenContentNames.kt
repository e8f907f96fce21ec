/*
 * The colours, reading item and actions ScreenContentLambda names in app.books: the status badges'
 * success and neutral tones, the certificate download and the search field's leading icon.
 */
package app.books

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val successBackground = Color(0xFFD1FAE5)
val successColor = Color(0xFF047857)
val neutralBackground = Color(0xFFF1F5F9)
val neutralColor = Color(0xFF475569)

enum class ReadingKind { Chapter, Book }

/** Something the reader has started: a chapter's preview or a book. */
class ReadingItem(val kind: ReadingKind)

/** Downloads a certificate's PDF as "certificat-<reference or id>.pdf" (ExternalIntentAction 1). */
fun downloadCertificate(context: Context, url: String, certificate: org.json.JSONObject) {
    ExternalIntentAction(context, url, certificate).invoke()
}

@Composable
fun SearchLeadingIcon(colors: ThemeColors) = Icon(Icons.Default.Search, contentDescription = null, tint = colors.subtext)
