/*
 * Points an existing WebView at a passage page: signed-in users get a URL from the API, while
 * signed-out users and any failure fall back to the site path for the slug.
 */
package app.tutoring

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.content.ApiClient
import app.content.SessionManager
import app.json.text
import org.json.JSONObject

suspend fun passageLoad(slug: String, webViewState: MutableState<WebView?>) {
    // Returns without a request when no WebView is attached yet.
    val webView = webViewState.value ?: return
    val fallback = ApiClient.BASE_URL + slug.trimStart('/')
    val url = try {
        if (SessionManager.currentUser == null) {
            fallback
        } else {
            val response = ApiClient.postJson("app/passage-site", JSONObject().put("path", slug))
            text("url", response) ?: fallback
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e // a load its page replaced: the fallback would land after the newer load's URL
    } catch (e: Exception) {
        fallback
    }
    webView.loadUrl(url)
}
