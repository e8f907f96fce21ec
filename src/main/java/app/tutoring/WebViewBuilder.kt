/*
 * These classes implement function types, so Compose code can pass them where a WebView factory or
 * LazyColumn content lambda is expected. WebViewBuilder builds a new, configured WebView on each
 * invoke. It hands page handling to TutorialWebClient with the stored chapter, callback, cx and
 * selectedTp. DetailListContent adds exactly one item rendering DetailListItem with its stored
 * arguments.
 */
package app.tutoring

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.books.UpsellReason
import app.content.Chapter
import app.content.Tp

// Factory for the tutorial WebView.
@SuppressLint("SetJavaScriptEnabled")
class WebViewBuilder(
    private val bg: Int,
    private val chap: Chapter,
    private val onTpSelected: (UpsellReason) -> Unit,
    private val cx: Context,
    private val selectedTp: MutableState<Tp?>,
) : (Context) -> WebView {
    /**
     * The view is built from the context passed to invoke, while the web client gets the
     * constructor's cx, and the two may differ.
     */
    override fun invoke(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true; settings.domStorageEnabled = true
        // Mixed HTTP content on HTTPS pages is always blocked, and file-system access is turned
        // off.
        settings.mediaPlaybackRequiresUserGesture = true; settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.allowFileAccess = false
        // The darkening setting moved to a new API on Android 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = true
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION") settings.forceDark = WebSettings.FORCE_DARK_ON
        }
        // The background is set before any page loads, so bg shows while content is still loading.
        setBackgroundColor(bg)
        webChromeClient = WebChromeClient()
        webViewClient = TutorialWebClient(chap, onTpSelected, cx, selectedTp)
    }
}
