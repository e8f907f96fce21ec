/*
 * Routes a tutorial WebView's traffic. Media GETs to the content host are fetched natively with
 * the bearer token. Every navigation is taken over: requests on the app's custom scheme are
 * dispatched by host (PDF, download, practical work), and all others are opened externally. The
 * chosen practical work is written into selectedTp, which the caller shares, while non-enrolled
 * users get a TutorialEvent instead.
 */
package app.tutoring

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import app.books.NavigationHolder
import app.books.Pdf
import app.books.SoundPlayer
import app.books.UpsellReason
import app.books.TutoratUi
import app.content.AppUtils
import app.content.ApiClient
import app.content.Chapter
import app.content.Tp

import java.net.HttpURLConnection
import java.net.URL

public class TutorialWebClient(
    val config: Chapter,
    val onTpSelected: (UpsellReason) -> Unit,
    val context: Context,
    val selectedTp: MutableState<Tp?>,
) : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        val url = request.url.toString()
        // Matches the host with or without the www prefix, and only for GET requests under /media/
        // while a token exists. Everything else returns null so the WebView loads it itself.
        if (ApiClient.isSiteUrl(url) && url.contains("/media/") && ApiClient.authToken != null && request.method == "GET") { return try {
              // Any exception during the request returns null, which falls back to the WebView's
              // own load.
              val conn = URL(url).openConnection() as HttpURLConnection
              conn.setRequestProperty("Authorization", "Bearer ${ApiClient.authToken}")
              // Forwarding Range keeps partial-content requests working.
              request.requestHeaders["Range"]?.let { conn.setRequestProperty("Range", it) }
              val type = conn.contentType ?: "application/octet-stream"
              val code = conn.responseCode
              // The null key holds the HTTP status line, so it is dropped. Repeated headers are
              // joined with commas.
              val hdrs = conn.headerFields.entries.filter { it.key != null }.associate { it.key!! to it.value.joinToString(",") }
              // The MIME type drops its parameters, so text/html; charset=utf-8 becomes text/html.
              // For codes of 400 or more, the body comes from errorStream.
              WebResourceResponse(type.substringBefore(';'), null, code, conn.responseMessage ?: "OK", hdrs, if (code >= 400) conn.errorStream else conn.inputStream)
          } catch (_: Exception) { null } }
        return null
    }
    public override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val uri = request.url
        // The tap sound plays for every navigation, including ones that end up doing nothing, such
        // as a missing url parameter.
        SoundPlayer.playTap()
        when {
          uri.scheme == "pellador-app" && uri.host == "pdf" -> uri.getQueryParameter("url")?.let {
              NavigationHolder.pushScreen(Pdf(it, config.title))
          }
          uri.scheme == "pellador-app" && uri.host == "download" ->
              uri.getQueryParameter("url")?.let {
                  // The file name is the last path segment plus .zip. For example, a url ending in
                  // /files/tp3 gives tp3.zip.
                  val name = uri.getQueryParameter("url").orEmpty().substringAfterLast('/') + ".zip"
                  AppUtils.downloadFile(context, it, name)
              }
          uri.scheme == "pellador-app" && uri.host == "tp" -> {
              // Ids are compared as strings. If nothing matches, an enrolled user gets selectedTp
              // set to null.
              val index = config.tps.firstOrNull { it.id.toString() == uri.getQueryParameter("id") }
              // Non-enrolled users get the event, and selectedTp is left unchanged.
              if (!config.enrolled) {
                  onTpSelected(UpsellReason.Tp)
                  return true
              }
              selectedTp.value = index
          }
          else -> TutoratUi.openUrl(context, uri.toString())
        }
        // Always returns true, so the WebView never navigates on its own.
        return true
    }
}
