/*
 * Builds and configures a WebView for a given Context. JavaScript and DOM storage are on and file
 * access is off. The browser's own dark rendering is turned off, text zoom follows the system font
 * scale, and the user agent and background follow darkMode. The passed-in states go to the client,
 * the chrome client and the download handler, and the finished view is stored in webViewState.
 */
package app.tutoring

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResultLauncher

class WebViewFactory(
    private val darkMode: Boolean,
    private val urlState: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val stepState: MutableIntState,
    private val inputState: MutableState<ValueCallback<Array<Uri>>?>,
    private val navCallback: ActivityResultLauncher<String>,
    private val chromeCallback: ActivityResultLauncher<String>,
    private val progressState: MutableState<PermissionRequest?>,
    private val webViewState: MutableState<WebView?>
) : (Context) -> WebView {
    override fun invoke(p1: Context): WebView = WebView(p1).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.allowFileAccess = false
        // API 33 and up uses algorithmic darkening, 29 to 32 use forceDark, and older versions set
        // neither.
        if (Build.VERSION.SDK_INT >= 33) {
            settings.isAlgorithmicDarkeningAllowed = false
        } else if (Build.VERSION.SDK_INT >= 29) {
            settings.forceDark = WebSettings.FORCE_DARK_OFF
        }
        // A font scale of 1.3 gives 130, which is clamped to 115; 0.8 gives 80, which is raised to
        // 90.
        val baseFontScale = (p1.resources.configuration.fontScale * 100).toInt().coerceIn(90, 115)
        settings.textZoom = baseFontScale // On respecte la taille système, bornée entre 90 et 115 %.
        settings.userAgentString = "${settings.userAgentString} PelladorApp/1.3.1 PelladorTheme/${if (darkMode) "dark" else "light"}"
        setBackgroundColor(Color.parseColor(if (darkMode) "#0B0F1A" else "#F3F5FA"))
        CookieManager.getInstance().setAcceptCookie(true)
        // Cookies are accepted for the page itself, but third-party cookies are refused for this
        // view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, false)
        webViewClient = SiteWebViewClient(p1, urlState, titleState)
        webChromeClient = WebViewChromeClient(stepState, inputState, navCallback, p1, chromeCallback, progressState)
        setDownloadListener(DownloadHandler(p1))
        webViewState.value = this
    }
}
