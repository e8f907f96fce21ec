/*
 * Tracks WebView pages for a screen and sends links to the right place. After each page loads it
 * publishes whether back navigation is possible and a shortened page title. Links outside the site
 * open in an external app, PDF and "/extrait" links open in the in-app document viewer, and all
 * other links load in the WebView.
 */
package app.tutoring

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder
import app.content.ApiClient
import app.books.Pdf

class SiteWebViewClient(
    val context: Context,
    val canGoBack: MutableState<Boolean>,
    val pageTitle: MutableState<String>
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        val b = view.canGoBack()
        canGoBack.value = b
        var title: String? = view.title
        if (title != null) {
            // A blank title leaves the previous value of pageTitle in place.
            if (title.isBlank()) {
                title = null
            }
            if (title != null) {
                // Only the text before the first " - " is kept, cut to 40 characters; "Cours -
                // Site" becomes "Cours".
                val s = title.substringBefore(" - ").take(40)
                pageTitle.value = s
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val s = request.url.toString()
        // Links leaving the site open in an external app
        if (!ApiClient.isSiteUrl(s)) {
            val a = context
            // A failure to start an external activity is ignored, but the link is still reported
            // as handled, so the WebView does not load it.
            runCatching {
                a.startActivity(Intent("android.intent.action.VIEW", request.url).addFlags(268435456))
            }
            return true
        }
        // The query string is removed before the case-insensitive ".pdf" test, so "a.PDF?x=1" is
        // treated as a PDF.
        if (!s.substringBefore('?').endsWith(".pdf", true) && !s.contains("/extrait")) {
            return false
        }
        NavigationHolder.pushScreen(Pdf(s, "Document"))
        return true
    }
}
