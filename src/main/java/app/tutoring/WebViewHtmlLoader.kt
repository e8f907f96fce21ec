/*
 * Acts as a one-argument callback whose behavior is fixed by kind. With kind 0 it casts its
 * argument to WebView and loads html into it. With any other kind it casts the argument to String
 * and stores it in LocalStore.deadlines, keyed by html.
 */
package app.tutoring

import android.webkit.WebView
import app.books.SoundPlayer

internal class WebViewHtmlLoader(
    private val kind: Int,
    private val html: String,
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
            // Ne recharge le WebView que si son contenu a changé.
            0 -> (v as WebView).apply {
                // The view's tag remembers the last html loaded, so the loader itself keeps no
                // state between calls.
                if (tag != html) {
                    tag = html
                    loadDataWithBaseURL(
                        "https://www.tutorat.example/",
                        html,
                        "text/html", "utf-8", null
                    )
                }
            }
            1 -> {
                LocalStore.getDeadlines().put(html, v as String)
                LocalStore.sync()
                SoundPlayer.playTap()
            }
            else -> {
                LocalStore.getDeadlines().put(html, v as String)
                LocalStore.sync()
                SoundPlayer.playTap()
            }
        }
    }
}
